package com.SolvoLin;

import com.app.AppInfo;
import com.renletia.SolvoLin.request.RequestParams;

class CommentRequest extends RequestParams {
    private String jokeId;
    final ViewComment comment;

    public CommentRequest(ViewComment comment, String jokeId) {
        this.comment = comment;
        this.jokeId = jokeId;
        this.setBaseUrl("");
        this.setAppName("readingxinggan");
        this.setVersion(AppInfo.getVersion(comment));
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
