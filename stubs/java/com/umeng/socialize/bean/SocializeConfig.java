// Stand-in for the Umeng social SDK (sign-in and sharing): the share panel's settings. Only the
// platform list matters here: a share goes out on the first of them.
package com.umeng.socialize.bean;

import android.content.Context;

public class SocializeConfig {
    private SHARE_MEDIA[] platforms = { SHARE_MEDIA.SINA };

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }

    public void setDefaultShareLocation(boolean enabled) {
    }

    public void setShareSms(boolean enabled) {
    }

    public void setShareMail(boolean enabled) {
    }

    public void closeToast() {
    }

    public void supportWXPlatform(Context context, String appId, String url) {
    }

    public void supportWXCirclePlatform(Context context, String appId, String url) {
    }
}
