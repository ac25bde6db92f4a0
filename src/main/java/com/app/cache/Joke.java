/*
 * Serializable record for one feed item, used for both jokes and image posts. JokeXmlHandler fills
 * it from XML elements, and JokeManager keys it by id in its lists, its entry map and its
 * duplicate checks. Every field except commentCount is kept as the raw element text.
 */
package com.app.cache;

import java.io.Serializable;

public final class Joke implements Serializable {
    /**
     * Filled from the comment element through Integer.valueOf; it stays 0 when that element is
     * absent.
     */
    private int commentCount;
    private String videoUrl;
    private String id;
    private String name;
    private String time;
    private String text;
    private String imageUrl;
    private String forward;
    /**
     * Not read from inside the joke element: the handler copies in the last timestamp element seen
     * in the document.
     */
    private String timestamp;
    private String recommend;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public String toString() {
        // Joins id, timestamp, name, time, text and image URL with colons, leaving out videoUrl,
        // forward, recommend and commentCount; a null field prints as "null", e.g.
        // "7:0:null:null:hi:null".
        StringBuilder sb = new StringBuilder();
        sb.append(getId()).append(":");
        sb.append(getTimestamp()).append(":");
        sb.append(getName()).append(":");
        sb.append(getTime()).append(":");
        sb.append(getText()).append(":");
        sb.append(getImageUrl());
        return sb.toString();
    }
}
