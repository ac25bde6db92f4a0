/*
 * Click handler for a row's share footer. It passes its joke to JokeListAdapter.share, which opens
 * the share panel for that joke.
 */
package com.SolvoLin;

import android.view.View;

import com.app.cache.Joke;

class ShareClickListener implements View.OnClickListener {

	final JokeListAdapter adapter;
	final Joke joke;
	ShareClickListener(JokeListAdapter adapter, Joke joke) {
		this.adapter = adapter;
		this.joke = joke;
	}

	@Override
	public void onClick(View arg0) {
		JokeListAdapter.share(adapter, joke);
	}

};
