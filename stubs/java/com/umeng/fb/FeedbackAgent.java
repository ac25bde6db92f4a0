// Stand-in for the Umeng feedback SDK: there is no feedback server, so sync has nothing to fetch
// and startFeedbackActivity only records (in the log) that it was asked; it opens nothing.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
        Log.v("FeedbackAgent", "sync");
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "feedback asked from " + context.getClass().getSimpleName());
    }
}
