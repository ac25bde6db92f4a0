/*
 * Reloads XIAOTU jokes in the background with loadJokes(..., false). On the UI thread it then
 * redraws the adapter before calling onRefreshComplete; unlike FirstViewInitTask, it leaves the
 * empty view alone.
 */
package com.renletia.SolvoLin.tabs;

import android.os.AsyncTask;

import com.SolvoLin.MainApp;
import com.app.cache.JokeType;
import com.app.AppContext;

class FirstViewRefreshTask extends AsyncTask<Void, Void, Void> {
    final FirstViewRefreshListener owner;

    FirstViewRefreshTask(FirstViewRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        ((MainApp) AppContext.application).loadJokes(JokeType.XIAOTU, false);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // 通知数据改变
        owner.owner.adapter.notifyDataSetChanged();
        owner.owner.listView.onRefreshComplete();
    }
}
