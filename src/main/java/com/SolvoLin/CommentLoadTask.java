/*
 * Loads a page of comments for a JokeComment screen off the main thread and appends the parsed
 * rows to its jokeList. The background step builds the request from comment.page and fetches the
 * response. The post-execute step parses the response into comment.comments, appends those rows,
 * moves page to the last row's id and installs a new CommentListAdapter. The send button stays
 * disabled from onPreExecute until the result has been applied.
 */
package com.SolvoLin;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.renletia.SolvoLin.detail.adapter.CommentListAdapter;

class CommentLoadTask extends AsyncTask<Void, Void, Void> {

	boolean success;
	String response;
	final JokeComment comment;
	CommentLoadTask(JokeComment comment) {
		this.comment = comment;
	}

	boolean loaded;
	protected Void loadInBackground(Void... arg0) {
		// The URL logged here is built before setStartId below, so it still carries the previous
		// start id.
		Log.e("JokeComment", "Url为：" + comment.request.buildUrl());
		// The start id is the id of the last loaded row, so each request continues from the
		// previous page.
		comment.request.setStartId(String.valueOf(comment.page));
		String url = comment.request.buildUrl();
		response = comment.httpHelper.fetchContent(url);
		return null;
	}

	@Override
	protected void onPreExecute() {
		comment.loadingView.setVisibility(View.VISIBLE);
		comment.sendButton.setEnabled(false);
		super.onPreExecute();
	}

	protected void applyResult(Void result) {
		success = comment.parser.parseComments(comment.comments, response);
		comment.hasMore = comment.parser.parseHasMore(response);
		Log.e("JokeComment", loaded+"");
		if (success) {
			for(AppSettings entry: comment.comments) {
				comment.jokeList.add(entry);
			}
			// Needing more than one row means a list holding only one row leaves page unchanged.
			// Example: rows [joke, comment with id 57] give size 2, so page becomes 57.
			if (1 < comment.jokeList.size()) {
               	AppSettings last = (AppSettings) comment.jokeList.get(comment.jokeList.size() - 1);
               	comment.page = last.getId();
            }
			Log.e("JokeComment", "1:::::::::::::::" + comment.page);
			// A new adapter is built over the whole list on each run, so the view redraws from
			// jokeList.
			comment.listAdapter = new CommentListAdapter(comment, comment.jokeList);
			comment.listView.setAdapter(comment.listAdapter);
			if("button".equals(comment.startBy)){
				comment.listView.setSelectionFromTop(comment.pageIndex, 0);
			}
		}
		// These run whether or not parsing succeeded, so a failed load still hides the loading
		// view and re-enables sending.
		comment.loadingView.setVisibility(View.INVISIBLE);
		comment.sendButton.setEnabled(true);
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
