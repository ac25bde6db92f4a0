// Stand-in for the Umeng social SDK (sign-in and sharing). There are no platforms to reach:
// signing in records the platform on this device with a uid and a user name made from it, the
// account queries answer from what was recorded, and a share is reported to the registered
// listeners as sent (code 200) on the first configured platform.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UMSocialService {
    private SocializeConfig config = new SocializeConfig();
    private SocializeEntity entity = new SocializeEntity();
    private List postListeners = new ArrayList();

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
    }

    /**
     * The names of the platforms signed in on this device.
     */
    static Set accounts(Context context) {
        return store(context).getAll().keySet();
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        postListeners.add(listener);
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        postListeners.remove(listener);
    }

    public void setShareContent(String content) {
        entity.setShareContent(content);
    }

    public void setShareMedia(UMImage image) {
        entity.setShareImage(image);
    }

    /**
     * Both callbacks run before this method returns, and nothing is shown. In the Umeng SDK, the
     * platform's sign-in page opens and the outcome arrives later, possibly as onError or
     * onCancel, which this stub never calls.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        String uid = platform + "_" + Integer.toHexString(context.getPackageName().hashCode());
        store(context).edit().putString(platform.toString(), uid).commit();
        Bundle values = new Bundle();
        values.putString("uid", uid);
        listener.onComplete(values, platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        String uid = store(context).getString(platform.toString(), null);
        if (uid == null) {
            listener.onComplete(401, null);
            return;
        }
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", uid);
        info.put("screen_name", uid);
        listener.onComplete(200, info);
    }

    public void getUserInfo(Context context, SocializeListeners.FetchUserListener listener) {
        listener.onStart();
        SocializeUser user = new SocializeUser();
        for (Map.Entry<String, ?> account : store(context).getAll().entrySet()) {
            SnsAccount sns = new SnsAccount(account.getKey(), (String) account.getValue(), "");
            user.mAccounts.add(sns);
            user.mLoginAccount = sns;
        }
        listener.onComplete(200, user);
    }

    /**
     * The activity and forceLogin are ignored, and every listener is called before this returns.
     * The Umeng SDK opens its share panel instead.
     */
    public void openShare(Activity activity, boolean forceLogin) {
        SHARE_MEDIA platform = config.getPlatforms()[0];
        for (Object listener : new ArrayList(postListeners)) {
            ((SocializeListeners.SnsPostListener) listener).onStart();
            ((SocializeListeners.SnsPostListener) listener).onComplete(platform, 200, entity);
        }
    }
}
