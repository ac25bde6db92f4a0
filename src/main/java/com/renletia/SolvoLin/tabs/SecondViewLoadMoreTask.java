/*
 * Fetches more random pictures with loadRandomJokes(XIAOTU, true) in the background, then redraws
 * the tab's adapter on the UI thread without ending the list's refresh state.
 */
package com.renletia.SolvoLin.tabs;

import android.os.AsyncTask;

import com.SolvoLin.MainApp;
import com.app.cache.JokeType;
import com.app.AppContext;

class SecondViewLoadMoreTask extends AsyncTask<Void, Void, Void> {
	final SecondViewLoadMoreListener owner;

	SecondViewLoadMoreTask(SecondViewLoadMoreListener owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		((MainApp) AppContext.application).loadRandomJokes(JokeType.XIAOTU, true);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// 通知数据改变
		owner.owner.adapter.notifyDataSetChanged();
	}
}
