/*
 * Request parameters for posting a comment on one joke. The constructor fixes the endpoint, app
 * name, version and OS, and getPath supplies the joke-specific query part.
 */
package com.SolvoLin;

import com.app.AppContext;
import com.renletia.SolvoLin.net.RequestParams;

class CommentRequest extends RequestParams {
    private String jokeId;
    final ViewComment comment;

    public CommentRequest(ViewComment comment, String jokeId) {
        this.comment = comment;
        this.jokeId = jokeId;
        this.setBaseUrl("http://joke.example/Joke/PostComment");
        this.setAppName("readingxinggan");
        // The activity doubles as the Context used to look up the app's version name.
        this.setVersion(AppContext.getVersionName(comment));
        this.setOs("android");
    }

    @Override
    public String getPath() {
        StringBuilder builder = new StringBuilder();
        builder.append("jokeid=").append(this.getJokeId());
        return builder.toString();
    }

    public String getJokeId() {
        return this.jokeId;
    }
}
