// Stand-in for the statistics SDK that AgentInitRunnable, CrashReportRunnable and CrashHandler
// call into: it keeps its settings and logs what it is told; nothing is sent anywhere.
package com.vellazo.sdk.statitistics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class GFAgent {
    static String appKey = null;
    static String channel = null;
    static boolean initialized = false;

    static String getMetaString(Bundle metaData, String key) {
        return metaData == null ? null : metaData.getString(key);
    }

    static void start(Context context, String appKey, String channel) {
        initialized = true;
        Log.v("GFAgent", "started, key " + appKey + " channel " + channel);
    }

    static void init(Context context) {
        new AgentInitRunnable(context).run();
    }

    static void reportError(Throwable e) {
        Log.e("GFAgent", "uncaught", e);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        if (report) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
        }
    }

    public static void onResume(Context context) {
        if (!initialized) {
            init(context);
        }
        Log.v("GFAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.v("GFAgent", "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String event) {
        Log.v("GFAgent", "event " + event);
    }
}
