/*
 * Closes the message screen on click without setting a result code.
 */
package com.SolvoLin;

import android.view.View;

class MessageCloseClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageCloseClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
