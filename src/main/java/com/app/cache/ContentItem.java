package com.app.cache;

/**
 * Holder for one content item's fields; bundle is the owning ContentBundle, fixed at construction.
 */
public class ContentItem {
    final ContentBundle bundle;
    private String title;
    private String author;
    private String createdAt;
    private String content;
    private String tag;
    private String coverUrl;
    private String thumbUrl;
    private String link;

    /**
     * Links only back to the bundle; ContentBundle.setItem must be called separately to link the
     * other way.
     */
    public ContentItem(ContentBundle bundle) {
        this.bundle = bundle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
