/*
 * Builds the query for one page of comments on a joke. The constructor fixes the endpoint, app
 * name, version and OS, and getPath joins the joke id and the start id. setStartId moves the same
 * request on to a later page.
 */
package com.SolvoLin;

import com.app.AppContext;
import com.renletia.SolvoLin.net.RequestParams;

/**
 * Request for one page of comments on a joke, starting from startId.
 */
class CommentPageRequest extends RequestParams {
	
	private String jokeId;
	private String startId;
	final JokeComment comment;

	public CommentPageRequest(JokeComment comment, String jokeId, String startId) {
		this.comment = comment;
		this.jokeId = jokeId;
		this.startId = startId;
		this.setBaseUrl( "http://joke.example/Joke/GetComment");
		this.setAppName("readingxinggan");
		// The JokeComment screen is the Context used to read the version name; if the version name
		// can't be read, it is an empty string.
		this.setVersion(AppContext.getVersionName(comment));
		this.setOs("android");
	}

	@Override
	public String getPath() {
		StringBuilder sb = new StringBuilder();
		// With jokeId 1025 and startId 0 this gives jokeid=1025&startid=0. The values are appended
		// as they are, without URL encoding.
		sb.append("jokeid=").append(this.getJokeId()).append("&")
		.append("startid=").append(this.getStartId());
		return sb.toString();
	}
	
	public void setStartId(String id) {
		this.startId = id;
	}

	public String getJokeId() {
		return jokeId;
	}

	public String getStartId() {
		return startId;
	}

};
