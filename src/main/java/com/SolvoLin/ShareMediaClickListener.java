/*
 * Maps the clicked login button to one of three share platforms and starts OAuth for it on the
 * login screen.
 */
package com.SolvoLin;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareMediaClickListener implements View.OnClickListener {
    final ShareLoginView activity;
    private SHARE_MEDIA media;

    ShareMediaClickListener(ShareLoginView activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.login_qzone:
            this.media = SHARE_MEDIA.QZONE;
            break;
        case R.id.login_tencent:
            this.media = SHARE_MEDIA.TENCENT;
            break;
        case R.id.login_sina:
            this.media = SHARE_MEDIA.SINA;
        }

        this.activity.startOauth(this.media);
    }
}
