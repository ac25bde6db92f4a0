package com.SolvoLin;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Fetches the page after comment.page, appends it to jokeList and refreshes the existing adapter.
 */
class CommentMoreTask extends AsyncTask<Void, Void, Void> {
	
	boolean success;
	String response;
	final JokeComment comment;
	CommentMoreTask(JokeComment t) {
		comment = t;
	}

	protected Void loadInBackground(Void... arg0) {
		comment.adapter.setStartId(String.valueOf(comment.page));
		Log.e("JokeComment", "Url为："+comment.adapter.buildUrl());
		String url = comment.adapter.buildUrl();
		response = comment.jokeStore.fetchContent(url);
		return null;
	}

	protected void applyResult(Void result) {
		// After this clear, comments holds only the newest page, so each comment is appended to
		// jokeList once.
		comment.comments.clear();
		success = comment.commentStore.parseComments(comment.comments,response);
		comment.hasMore = comment.commentStore.parseHasMore(response);
		Log.e("JokeComment", "mHasMore="+comment.hasMore);
		if (success) {
			for(AppSettings va: comment.comments) {
				comment.jokeList.add(va);
			}
			if (1 < comment.jokeList.size()) {
            	AppSettings va = (AppSettings) comment.jokeList.get(comment.jokeList.size() - 1);
            	comment.page = va.getCount();
            }
			Log.e("JokeComment","3:::::::::::::::"+comment.page);
			// Reuses listAdapter, so a load or refresh must have created it before this task runs.
			comment.listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return loadInBackground(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		applyResult(result);
	}

};
