/*
 * OAuth callback for the share-login screen. It closes the screen once authorization returns a
 * non-empty uid and shows a short toast when it does not. Start, cancel and error do nothing, so
 * after a cancel or error the screen stays open.
 */
package com.SolvoLin;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
    final ShareLoginView activity;

    ShareAuthListener(ShareLoginView activity) {
        this.activity = activity;
    }

    public void onCancel(SHARE_MEDIA media) {
    }

    public void onComplete(Bundle values, SHARE_MEDIA media) {
        if(values != null && !TextUtils.isEmpty(values.getString("uid"))) {
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, "onComplete2", Toast.LENGTH_SHORT).show();
        }

    }

    public void onError(SocializeException e, SHARE_MEDIA media) {
    }

    public void onStart(SHARE_MEDIA media) {
    }
}
