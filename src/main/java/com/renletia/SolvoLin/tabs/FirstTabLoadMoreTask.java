/*
 * Loads more XIAOHUA jokes in the background through loadJokes with true, where the refresh tasks
 * pass false, then tells the owning list's adapter to redraw on the UI thread.
 */
package com.renletia.SolvoLin.tabs;

import android.os.AsyncTask;

import com.SolvoLin.MainApp;
import com.app.cache.JokeType;
import com.app.AppContext;

class FirstTabLoadMoreTask extends AsyncTask<Void, Void, Void> {
    final FirstTabLoadMoreListener owner;

    FirstTabLoadMoreTask(FirstTabLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        ((MainApp) AppContext.application).loadJokes(JokeType.XIAOHUA, true);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // 通知数据改变
        owner.owner.adapter.notifyDataSetChanged();
    }
}
