/*
 * Backs FirstTabView.refresh: reloads XIAOTU jokes in the background with loadJokes(..., false).
 * Then, on the UI thread, it redraws the adapter, ends the list refresh and hides the empty view
 * that refresh showed.
 */
package com.renletia.SolvoLin.tabs;

import android.os.AsyncTask;
import android.view.View;

import com.SolvoLin.MainApp;
import com.app.cache.JokeType;
import com.app.AppContext;

class FirstViewInitTask extends AsyncTask<Void, Void, Void> {
    final FirstTabView owner;

    FirstViewInitTask(FirstTabView owner) {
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
        owner.adapter.notifyDataSetChanged();
        owner.listView.onRefreshComplete();
        owner.emptyView.setVisibility(View.GONE);
    }
}
