/*
 * Lazily created singleton that sends log requests to the app's log server, each on its own
 * thread. init must run first: it reads the package version, builds the user agent and the base
 * log URL, and sendLog only appends query parameters to that URL.
 */
package com.SolvoLin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ServerLogSender {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ServerLogSender instance = null;
    private static Object lock = new Object();
    private String logUrl;
    String userAgent;
    private String versionName = "";
    private int versionCode = 0;
    private boolean initialized = false;

    private ServerLogSender() {
        this.userAgent = "";
        this.logUrl = "";
    }

    public static ServerLogSender getInstance() {
        if(instance == null) {
            synchronized(lock) {
                if(instance == null) {
                    instance = new ServerLogSender();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        // Only the first call does any work, because the flag is set before package info is read;
        // later calls, even with another context, are ignored.
        if(!this.initialized) {
            this.initialized = true;

            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                this.versionName = packageInfo.versionName;
                this.versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                ;
            }

            this.userAgent = "Android Client App/" + "readingxinggan" + " ver/" + this.versionName + "(" + this.versionCode + ")";
            this.logUrl = "http://appserver.example/logUrl.svr?appname=" + "readingxinggan" + "&os=" + "android";
        }

    }

    public void sendLog(String params) {
        // params is appended as is and the base URL already holds a query string, so params must
        // start with "&", as in "&action=getpush&pushtime=N".
        String url = this.logUrl + params;
        Log.v("ServerLog", "send url request:" + url);
        (new Thread(new ServerLogRequest(this, url))).start();
    }
}
