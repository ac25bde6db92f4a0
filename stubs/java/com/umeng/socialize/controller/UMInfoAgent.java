// Stand-in for the Umeng social SDK (sign-in and sharing): whether a platform is signed in on
// this device, as UMSocialService.doOauthVerify recorded it.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMInfoAgent {
    public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
        return UMSocialService.accounts(context).contains(platform.toString());
    }
}
