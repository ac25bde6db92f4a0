/*
 * Loads more jokes for the view behind a ThirdViewLoadMoreListener. MainApp.loadRandomJokes runs
 * for XIAOHUA with true as the flag off the UI thread, and then the owner's adapter is notified.
 */
package com.renletia.SolvoLin.tabs;

import android.os.AsyncTask;

import com.app.AppContext;
import com.app.cache.JokeType;
import com.SolvoLin.MainApp;

class XiaohuaLoadTask extends AsyncTask<Void, Integer, Void> {

	final ThirdViewLoadMoreListener listener;

	XiaohuaLoadTask(ThirdViewLoadMoreListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		((MainApp) AppContext.application).loadRandomJokes(JokeType.XIAOHUA, true);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Unlike StopLoadTask, this step neither completes a refresh nor changes the loading view.
		listener.owner.adapter.notifyDataSetChanged();
	}
}
