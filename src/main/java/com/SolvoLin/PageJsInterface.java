/*
 * Extends the JavaScript bridge with getUrl, which returns the URL passed to the constructor, and
 * with hideProgress; both are callable from the page.
 */
package com.SolvoLin;

import android.webkit.JavascriptInterface;

class PageJsInterface extends JsCallback {

	final FullscreenPicviewActivity activity;
	PageJsInterface(FullscreenPicviewActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	private String url;
	@JavascriptInterface
	public String getUrl() {
		return this.url;
	}

	@JavascriptInterface
	public void hideProgress() {
		if (activity.handler != null) {
		}
	}
};
