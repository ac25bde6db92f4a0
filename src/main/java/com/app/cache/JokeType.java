/*
 * Selects which Range setVisibleRange updates: xiaohua, xiaotu or favorites.
 */
package com.app.cache;

public enum JokeType {
	XIAOHUA, XIAOTU, XIAOFAV;
}
