/*
 * Fetches the next page of comments, starting after comment.page, and appends it to the existing
 * list without replacing the adapter. Unlike the first-load and refresh tasks, it clears
 * comment.comments before parsing, so only the new page is appended. It needs comment.listAdapter
 * to be set already, because it notifies that adapter of the change. It leaves the loading view
 * and the send button alone.
 */
package com.SolvoLin;

import android.os.AsyncTask;
import android.util.Log;

class CommentMoreTask extends AsyncTask<Void, Void, Void> {
	
	boolean success;
	String response;
	final JokeComment comment;
	CommentMoreTask(JokeComment comment) {
		this.comment = comment;
	}

	protected Void loadInBackground(Void... arg0) {
		comment.request.setStartId(String.valueOf(comment.page));
		Log.e("JokeComment", "Url为："+comment.request.buildUrl());
		String url = comment.request.buildUrl();
		response = comment.httpHelper.fetchContent(url);
		return null;
	}

	protected void applyResult(Void result) {
		comment.comments.clear();
		success = comment.parser.parseComments(comment.comments,response);
		comment.hasMore = comment.parser.parseHasMore(response);
		Log.e("JokeComment", "mHasMore="+comment.hasMore);
		if (success) {
			for(AppSettings entry: comment.comments) {
				comment.jokeList.add(entry);
			}
			if (1 < comment.jokeList.size()) {
            	AppSettings last = (AppSettings) comment.jokeList.get(comment.jokeList.size() - 1);
            	comment.page = last.getId();
            }
			Log.e("JokeComment","3:::::::::::::::"+comment.page);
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
