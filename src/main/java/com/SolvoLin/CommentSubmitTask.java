/*
 * Posts the comment from the activity's fields on a worker thread, then on the UI thread hides the
 * progress view and closes the screen on success. onPreExecute, doInBackground and onPostExecute
 * run in that order, with success carrying the outcome from the worker thread to the UI thread.
 */
package com.SolvoLin;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

class CommentSubmitTask extends AsyncTask {
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes that write visible
     * there.
     */
    boolean success = false;
    final CommentSubmitClickListener outer;

    CommentSubmitTask(CommentSubmitClickListener outer) {
        this.outer = outer;
    }

    protected Void submitComment(Void ... params) {
        // Sends the URL built from the shared request, the typed name and content, and the login
        // state's social tag and user name. The helper's boolean becomes the outcome.
        this.success = this.outer.activity.httpHelper.postComment(this.outer.activity.request.buildUrl(), this.outer.activity.nameEdit.getText().toString(), this.outer.activity.contentEdit.getText().toString(), this.outer.activity.loginState.getUserSocial(), this.outer.activity.loginState.getUserName());
        return null;
    }

    protected void onSubmitResult(Void result) {
        // A user not signed in through OAuth gets the typed name stored for reuse, whether or not
        // the post succeeded.
        if(!this.outer.activity.isOauthed) {
            this.outer.activity.getSharedPreferences("tab_user", Context.MODE_PRIVATE).edit().putString("user_name", this.outer.activity.nameEdit.getText().toString()).commit();
        }

        this.outer.activity.progressView.setVisibility(View.INVISIBLE);
        // On failure the screen stays open with its input intact.
        if(this.success) {
            this.outer.activity.setResult(101);
            this.outer.activity.finish();
        }
    }

    protected Object doInBackground(Object[] params) {
        return this.submitComment((Void[])params);
    }

    protected void onPostExecute(Object result) {
        this.onSubmitResult((Void)result);
    }

    protected void onPreExecute() {
        this.outer.activity.progressView.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
