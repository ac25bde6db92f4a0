package com.SolvoLin;

import android.os.Message;
import android.view.View;

import com.app.cache.Joke;

/**
 * Saves a joke on a new thread, unless its index entry is already marked downloaded.
 */
class DownloadClickListener implements View.OnClickListener {
	
	final JokeListAdapter adapter;
	final Joke joke;
	DownloadClickListener(JokeListAdapter adapter, Joke joke) {
		this.adapter = adapter;
		this.joke = joke;
	}
	
	@Override
	public void onClick(View arg0) {
		// getEntry must return an entry for every listed joke id. Already downloaded jokes only
		// get a message through the adapter's handler.
		if (MainApp.jokeManager.getEntry(joke.getId()).isSelected()) {
			Message msg = new Message();
	        msg.obj = adapter.activity.getResources().getString(R.string.no_download_needed);
	        msg.what = MessageType.SHOW_MSG.ordinal();
	        adapter.handler.sendMessage(msg);
			return;
		}
		
		Thread t = new Thread(new FavoriteRunnable(this));
		t.start();
	}
};
