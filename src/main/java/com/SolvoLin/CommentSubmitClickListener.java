/*
 * Starts one comment submission for each click of the submit button.
 */
package com.SolvoLin;

import android.view.View;

class CommentSubmitClickListener implements View.OnClickListener {
    final ViewComment activity;

    CommentSubmitClickListener(ViewComment activity) {
        this.activity = activity;
    }

    /**
     * A fresh task is needed each time because an AsyncTask instance can run only once, so rapid
     * clicks start overlapping submissions.
     */
    public void onClick(View view) {
        (new CommentSubmitTask(this)).execute(new Void[0]);
    }
}
