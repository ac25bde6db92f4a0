package com.SolvoLin;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;

class FullscreenHandler extends Handler {
    final FullscreenPicviewActivity activity;

    FullscreenHandler(FullscreenPicviewActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if(this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(8);
        }

        if(!this.activity.isVideo) {
            ImageButton button = (ImageButton)this.activity.findViewById(2131427349);
            button.setVisibility(0);
        }

        super.handleMessage(message);
    }
}
