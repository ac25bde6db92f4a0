/*
 * Reloads XIAOHUA jokes in the background with loadJokes(..., false). Then, on the UI thread, it
 * redraws the owning list's adapter and calls onRefreshComplete to end the list's refresh state.
 */
package com.renletia.SolvoLin.tabs;

import android.os.AsyncTask;

import com.SolvoLin.MainApp;
import com.app.cache.JokeType;
import com.app.AppContext;

class FirstTabRefreshTask extends AsyncTask<Void, Void, Void> {
    final FirstTabRefreshListener owner;

    FirstTabRefreshTask(FirstTabRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        ((MainApp) AppContext.application).loadJokes(JokeType.XIAOHUA, false);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // 通知数据改变
        owner.owner.adapter.notifyDataSetChanged();
        owner.owner.listView.onRefreshComplete();
    }
}
