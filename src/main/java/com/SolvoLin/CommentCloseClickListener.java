/*
 * Closes the comment screen on click, handing its caller result code 102 rather than the 101 that
 * a successful submit sets.
 */
package com.SolvoLin;

import android.view.View;

class CommentCloseClickListener implements View.OnClickListener {
    final ViewComment activity;

    CommentCloseClickListener(ViewComment activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.setResult(102);
        this.activity.finish();
    }
}
