// Stand-in for the Umeng social SDK (sign-in and sharing): one signed-in platform account.
package com.umeng.socialize.bean;

public class SnsAccount {
    private String platform;
    private String userName;
    private String iconUrl;

    public SnsAccount(String platform, String userName, String iconUrl) {
        this.platform = platform;
        this.userName = userName;
        this.iconUrl = iconUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountIconUrl() {
        return iconUrl;
    }
}
