/*
 * Message handler for the fullscreen viewer that ignores the message's content. Any message hides
 * the progress bar if one exists and reveals the save button unless a video is shown.
 */
package com.SolvoLin;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

class FullscreenHandler extends Handler {
    final FullscreenPicviewActivity activity;

    FullscreenHandler(FullscreenPicviewActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if(this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.GONE);
        }

        // The save button is looked up and made visible only for pictures.
        if(!this.activity.isVideo) {
            ImageButton button = (ImageButton)this.activity.findViewById(R.id.fullpic_save);
            button.setVisibility(View.VISIBLE);
        }

        super.handleMessage(message);
    }
}
