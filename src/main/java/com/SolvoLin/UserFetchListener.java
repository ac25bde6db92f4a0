/*
 * Fills the comment screen's login state from a fetched social user. Accounts are scanned in list
 * order, and the first whose platform matches one of three names supplies the account name, icon
 * URL and user name. It also sets a platform-specific social tag and login label and prefills the
 * name field, after which the loop stops. Accounts on other platforms are skipped.
 */
package com.SolvoLin;

import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;

import java.util.Iterator;

class UserFetchListener implements FetchUserListener {
    final ViewComment comment;

    UserFetchListener(ViewComment comment) {
        this.comment = comment;
    }

    /**
     * The status code is not checked, and a null user leaves the screen unchanged.
     */
    public void onComplete(int status, SocializeUser user) {
        if(user != null) {
            Iterator accounts = user.mAccounts.iterator();

            while(accounts.hasNext()) {
                SnsAccount account = (SnsAccount)accounts.next();
                if(account.getPlatform().equals("sina")) {
                    // accountName is set before it is copied into the name field, so the field
                    // shows the same name stored in loginState.
                    this.comment.accountName = account.getUserName();
                    this.comment.loginState.setUserHead(account.getAccountIconUrl());
                    this.comment.loginState.setUserName(account.getUserName());
                    // This social tag is what CommentSubmitTask later sends with the comment.
                    this.comment.loginState.setUserSocial("sinaweibo");
                    this.comment.loginText.setText("");
                    this.comment.nameEdit.setText(this.comment.accountName);
                    break;
                }

                if(account.getPlatform().equals("qzone")) {
                    this.comment.accountName = account.getUserName();
                    this.comment.loginState.setUserHead(account.getAccountIconUrl());
                    this.comment.loginState.setUserName(account.getUserName());
                    this.comment.loginState.setUserSocial("qzone");
                    this.comment.loginText.setText("\u93c9\u30e8\u569c  QQ\u7ecc\u6d2a\u68ff");
                    this.comment.nameEdit.setText(this.comment.accountName);
                    break;
                }

                if(account.getPlatform().equals("tencent")) {
                    this.comment.accountName = account.getUserName();
                    this.comment.loginState.setUserHead(account.getAccountIconUrl());
                    this.comment.loginState.setUserName(account.getUserName());
                    this.comment.loginState.setUserSocial("");
                    this.comment.loginText.setText("");
                    this.comment.nameEdit.setText(this.comment.accountName);
                    break;
                }
            }
        }

    }

    public void onStart() {
    }
}
