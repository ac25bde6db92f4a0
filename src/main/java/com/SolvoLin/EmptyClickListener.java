/*
 * Click handler with an empty body. The adapter sets it on each row's text view.
 */
package com.SolvoLin;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final JokeListAdapter adapter;
	EmptyClickListener(JokeListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View arg0) {
	}
}
