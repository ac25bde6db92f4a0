// Stand-in for the Umeng social SDK (sign-in and sharing): what the next share carries.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
    public String mCustomID = null;
    private String shareContent = null;
    private UMImage shareImage = null;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }
}
