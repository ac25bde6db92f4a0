/*
 * Reloads the comment list of a JokeComment screen from the start. The background step resets
 * comment.page to 0 before building the request. The post step rebuilds jokeList with the joke as
 * row 0, followed by the parsed comments. On success it passes the old adapter to
 * ModeManager.removeListener and then creates a new CommentListAdapter. Whether or not parsing
 * succeeds, it scrolls to row 1 and restores the loading view and send button that onPreExecute
 * changed.
 */
package com.SolvoLin;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.renletia.SolvoLin.detail.adapter.CommentListAdapter;

class CommentRefreshTask extends AsyncTask<Void, Void, Void> {

	
	boolean success;
	String response;
	final JokeComment comment;
	CommentRefreshTask(JokeComment comment) {
		this.comment = comment;
	}

	protected Void loadInBackground(Void... arg0) {
		Log.e("JokeComment", "Url为：" + comment.request.buildUrl());
		// page is written here on the worker thread. The post step later reads it and overwrites
		// it on the main thread.
		comment.page = 0;
		comment.request.setStartId(String.valueOf(comment.page));
		String url = comment.request.buildUrl();
		response = comment.httpHelper.fetchContent(url);
		return null;
	}

	@Override
	protected void onPreExecute() {
		comment.sendButton.setEnabled(false);
		comment.loadingView.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	protected void applyResult(Void result) {
		// The joke goes first, so row 0 is the joke and comments start at row 1.
		// The rows are rebuilt in jokeList, which CommentMoreTask appends to.
		comment.jokeList.clear();
		comment.jokeList.add(comment.joke);
		comment.comments.clear();
		// The list view has no adapter while the data is rebuilt. If parsing fails it stays that
		// way, because a new adapter is set only on success.
		comment.listView.setAdapter(null);
		success = comment.parser.parseComments(comment.comments,response);
		comment.hasMore = comment.parser.parseHasMore(response);
		Log.e("JokeComment", "进来时" + comment.hasMore);
		if (success) {
			for(AppSettings entry: comment.comments) {
				comment.jokeList.add(entry);
			}
			if (1 < comment.jokeList.size()) {
				AppSettings last = (AppSettings) comment.jokeList.get(comment.jokeList.size() - 1);
				comment.page = last.getId();
			}
			Log.e("JokeComment", "2:::::::::::::::" + comment.page);
			// This must run before listAdapter is reassigned, because after that the old adapter
			// can no longer be reached from comment.
			ModeManager.getInstance().removeListener(comment.listAdapter);
			comment.listAdapter = new CommentListAdapter(comment, comment.jokeList);
			comment.listView.setAdapter(comment.listAdapter);
			
		}
		// Row 1 is the first comment, so this puts it at the top with the joke row just above it.
		comment.listView.setSelectionFromTop(1, 0);
		comment.loadingView.setVisibility(View.INVISIBLE);
		comment.sendButton.setEnabled(true);

	}

	protected void updateProgress(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return loadInBackground(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		applyResult(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		updateProgress(values);
	}
};
