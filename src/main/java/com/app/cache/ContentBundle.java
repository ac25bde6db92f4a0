package com.app.cache;

/**
 * Groups one ContentItem with its text, video and comment parts; each is set and read on its own
 * and may be null.
 */
public final class ContentBundle {
    private ContentItem item;
    private MoreBadge text;
    private RatingUrl video;
    private ShareText comment;

    public ContentItem getItem() {
        return item;
    }

    public void setItem(ContentItem item) {
        this.item = item;
    }

    public void setText(MoreBadge text) {
        this.text = text;
    }

    public void setVideo(RatingUrl video) {
        this.video = video;
    }

    public void setComment(ShareText comment) {
        this.comment = comment;
    }

    public MoreBadge getText() {
        return text;
    }

    public RatingUrl getVideo() {
        return video;
    }

    public ShareText getComment() {
        return comment;
    }
}
