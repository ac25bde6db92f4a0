/*
 * Opens the feedback library's feedback screen on click, creating a new agent each time with the
 * parent activity as its context.
 */
package com.SolvoLin;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

class FeedbackOpenClickListener implements View.OnClickListener {
    final MoreActivity activity;

    FeedbackOpenClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        (new FeedbackAgent(this.activity.getParent())).startFeedbackActivity();
    }
}
