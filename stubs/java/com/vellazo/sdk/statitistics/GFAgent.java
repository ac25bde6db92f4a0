// Stand-in for the statistics SDK that E, g and v call into: it keeps its settings and logs what
// it is told; nothing is sent anywhere.
package com.vellazo.sdk.statitistics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class GFAgent {
    static String B = null;
    static String g = null;
    static boolean A_2 = false;

    static String access$1800(Bundle metaData, String key) {
        return metaData == null ? null : metaData.getString(key);
    }

    static void a(Context context, String appKey, String channel) {
        A_2 = true;
        Log.v("GFAgent", "started, key " + appKey + " channel " + channel);
    }

    static void init(Context context) {
        new E(context).run();
    }

    static void access$2000(Throwable e) {
        Log.e("GFAgent", "uncaught", e);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        if (report) {
            Thread.setDefaultUncaughtExceptionHandler(v.a());
        }
    }

    public static void onResume(Context context) {
        if (!A_2) {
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
