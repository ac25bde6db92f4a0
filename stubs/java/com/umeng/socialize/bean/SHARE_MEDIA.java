// Stand-in for the Umeng social SDK (sign-in and sharing): the platforms; toString gives the
// platform name that accounts carry.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QZONE, TENCENT, SINA;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
