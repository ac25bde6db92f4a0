/*
 * Click handler that closes the JokeComment screen it was built with by calling its finish method.
 */
package com.SolvoLin;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final JokeComment comment;
	CloseClickListener(JokeComment comment)
	{
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		comment.finish();
	}
}
