// Stand-in for the Umeng update SDK: there is never an update to offer.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.v("UmengUpdateAgent", "no update");
    }
}
