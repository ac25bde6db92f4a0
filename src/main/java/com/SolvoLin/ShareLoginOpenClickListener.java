/*
 * Opens the share-login screen from the comment screen with a plain startActivity, so no result
 * code comes back to it.
 */
package com.SolvoLin;

import android.content.Intent;
import android.view.View;

class ShareLoginOpenClickListener implements View.OnClickListener {
    final ViewComment comment;

    ShareLoginOpenClickListener(ViewComment comment) {
        this.comment = comment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.comment, ShareLoginView.class);
        this.comment.startActivity(intent);
    }
}
