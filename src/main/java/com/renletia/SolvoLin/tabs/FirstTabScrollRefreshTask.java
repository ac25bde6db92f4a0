/*
 * Reloads XIAOHUA jokes in the background with loadJokes(..., false). Then, on the UI thread, it
 * redraws the owner's adapter, ends the list refresh and hides the empty view.
 */
package com.renletia.SolvoLin.tabs;

import android.os.AsyncTask;
import android.view.View;

import com.SolvoLin.MainApp;
import com.app.cache.JokeType;
import com.app.AppContext;

class FirstTabScrollRefreshTask extends AsyncTask<Void, Void, Void> {
    final JokeListView owner;

    FirstTabScrollRefreshTask(JokeListView owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        ((MainApp) AppContext.application).loadJokes(JokeType.XIAOHUA, false);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        owner.adapter.notifyDataSetChanged();
        owner.listView.onRefreshComplete();
        // This is the last step, so the placeholder stays up until the list has been redrawn.
        owner.emptyView.setVisibility(View.GONE);
    }
}
