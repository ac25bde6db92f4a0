package com.app.cache;

/**
 * Holds the alert section's values as trimmed text; bundle is the owning ContentBundle, fixed at
 * construction.
 */
public class ContentItem {
    final ContentBundle bundle;
    private String enabled;
    private String id;
    private String showOnceMore;
    private String title;
    private String message;
    private String actionButtonText;
    private String cancelButtonText;
    private String jumpUrl;

    /**
     * Links only back to the bundle; ContentBundle.setAlert must be called separately to link the
     * other way.
     */
    public ContentItem(ContentBundle bundle) {
        this.bundle = bundle;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowOnceMore(String showOnceMore) {
        this.showOnceMore = showOnceMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
