/*
 * Finishes the share-login screen on click without setting a result code.
 */
package com.SolvoLin;

import android.view.View;

class ShareLoginCloseClickListener implements View.OnClickListener {
    final ShareLoginView activity;

    ShareLoginCloseClickListener(ShareLoginView activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
