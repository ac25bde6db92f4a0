/*
 * Toggles a joke's favourite state from its row checkbox. A joke that is already a favourite is
 * removed directly.
 */
package com.SolvoLin;

import android.view.View;
import android.widget.CompoundButton;

import com.app.cache.Joke;

class FavoriteClickListener implements View.OnClickListener {

	final JokeListAdapter adapter;
	final Joke joke;
	FavoriteClickListener(JokeListAdapter adapter, Joke joke) {
		this.adapter = adapter;
		this.joke = joke;
	}

	@Override
	public void onClick(View arg0) {
		boolean isFavorite = adapter.favorites.isFavorite(joke.getId());
		if (isFavorite)
			adapter.favorites.removeFavorite(joke.getId());
		else {
			// The checkbox is then re-read from storage, so it stays unchecked when shareOrLogin
			// sends the user to log in instead of adding the favourite.
			adapter.shareOrLogin(joke);
			((CompoundButton) arg0).setChecked(adapter.favorites.isFavorite(joke.getId()));
		}
	}
};
