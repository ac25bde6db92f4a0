/*
 * Holds the three strings userName, userSocial and userHead, each null until set. These are the
 * same three values that HttpHelper.postComment takes, and postComment sends a null userSocial or
 * userHead as an empty string.
 */
package com.renletia.SolvoLin.user;

public class UserProfile {
    private String userName;
    private String userSocial;
    private String userHead;

    public String getUserSocial() {
        return userSocial;
    }

    public void setUserSocial(String userSocial) {
        this.userSocial = userSocial;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

}
