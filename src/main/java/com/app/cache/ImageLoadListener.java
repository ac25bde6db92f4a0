/*
 * Callback that receives the URL of an image once it is stored.
 */
package com.app.cache;

public interface ImageLoadListener {
	void onImageLoaded(String url);
}
