/*
 * Reloads random pictures with loadRandomJokes(XIAOTU, false) in the background. On the UI thread
 * it then redraws the adapter and calls onRefreshComplete, leaving the empty view as it is.
 */
package com.renletia.SolvoLin.tabs;

import android.os.AsyncTask;

import com.SolvoLin.MainApp;
import com.app.cache.JokeType;
import com.app.AppContext;

class SecondViewRefreshTask extends AsyncTask<Void, Void, Void> {
	final SecondViewRefreshListener owner;

	SecondViewRefreshTask(SecondViewRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		((MainApp) AppContext.application).loadRandomJokes(JokeType.XIAOTU, false);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// 通知数据改变
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.listView.onRefreshComplete();
	}
}
