/*
 * Click handler that starts ViewComment for the current joke, passing its id under the "jokeid"
 * extra. It asks for a result with request code 0, which comes back to the JokeComment activity.
 */
package com.SolvoLin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenCommentListener implements View.OnClickListener {
	
	final JokeComment comment;
	OpenCommentListener(JokeComment comment) {
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(comment, ViewComment.class);
		Bundle bundle = new Bundle();
		bundle.putString("jokeid", comment.joke.getId());
		intent.putExtras(bundle);
		comment.startActivityForResult(intent, 0);
	}
}
