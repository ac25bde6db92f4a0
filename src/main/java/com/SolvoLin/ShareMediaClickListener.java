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
        case 2131427652:
            this.media = SHARE_MEDIA.QZONE;
            break;
        case 2131427653:
            this.media = SHARE_MEDIA.TENCENT;
            break;
        case 2131427654:
            this.media = SHARE_MEDIA.SINA;
        }

        this.activity.startOauth(this.media);
    }
}
