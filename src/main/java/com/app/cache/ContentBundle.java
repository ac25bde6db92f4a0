package com.app.cache;

/**
 * Groups the startup config's alert, moreBadge, ratingURL and shareTxt sections; each is set and
 * read on its own and may be null.
 */
public final class ContentBundle {
    private ContentItem alert;
    private MoreBadge moreBadge;
    private RatingUrl ratingUrl;
    private ShareText shareText;

    public ContentItem getAlert() {
        return alert;
    }

    public void setAlert(ContentItem alert) {
        this.alert = alert;
    }

    public void setMoreBadge(MoreBadge moreBadge) {
        this.moreBadge = moreBadge;
    }

    public void setRatingUrl(RatingUrl ratingUrl) {
        this.ratingUrl = ratingUrl;
    }

    public void setShareText(ShareText shareText) {
        this.shareText = shareText;
    }

    public MoreBadge getMoreBadge() {
        return moreBadge;
    }

    public RatingUrl getRatingUrl() {
        return ratingUrl;
    }

    public ShareText getShareText() {
        return shareText;
    }
}
