/*
 * One queued image request: the URL, a thumbnail flag and the owning manager.
 */
package com.app.cache;

class ImageTask {
    public String url;
    public boolean thumbnail;
    final ImageManager manager;

    public ImageTask(ImageManager manager, String url, boolean thumbnail) {
        this.manager = manager;
        this.url = url;
        this.thumbnail = thumbnail;
    }
}
