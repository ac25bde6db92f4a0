/*
 * Click handler for one joke row. On click it opens the comment screen for that joke through
 * JokeComment.openJoke, with the adapter's activity as the context.
 */
package com.SolvoLin;

import android.view.View;

import com.app.cache.Joke;

class CommentClickListener implements View.OnClickListener {

	final JokeListAdapter adapter;
	final Joke joke;
	CommentClickListener(JokeListAdapter adapter, Joke joke) {
		this.adapter = adapter;
		this.joke = joke;
	}
	
	@Override
	public void onClick(View arg0) {
		JokeComment.openJoke(adapter.activity, joke);
	}
};
