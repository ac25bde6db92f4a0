/*
 * Refreshes ThirdTabView's jokes. The background step asks MainApp to load random XIAOHUA jokes
 * with false as the flag. Then, on the UI thread, the adapter is notified, the pull-to-refresh is
 * completed and the loading view is hidden.
 */
package com.renletia.SolvoLin.tabs;

import android.os.AsyncTask;
import android.view.View;

import com.app.AppContext;
import com.app.cache.JokeType;
import com.SolvoLin.MainApp;

class StopLoadTask extends AsyncTask<Void, Integer, Void> {

	final ThirdTabView host;

	StopLoadTask(ThirdTabView host) {
		super();
		this.host = host;
	}

	@Override
	protected Void doInBackground(Void... params) {
		((MainApp) AppContext.application).loadRandomJokes(JokeType.XIAOHUA, false);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		host.adapter.notifyDataSetChanged();
		host.listView.onRefreshComplete();
		host.emptyView.setVisibility(View.GONE);
	}
}
