/*
 * Two sizes, used as the key when asking the cache for a bitmap.
 */
package com.app.cache;

public enum ImageSize {
	Original, Thumbnail;
}
