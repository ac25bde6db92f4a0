/*
 * Copies WebView load progress onto the activity's progress bar. When progress reaches 100, it
 * sends an empty message with what 0 to the activity's handler. Nothing happens while the progress
 * bar is null.
 */
package com.SolvoLin;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

	final FullscreenPicviewActivity activity;
	ProgressChromeClient(FullscreenPicviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				activity.handler.sendEmptyMessage(0);
			}
		}
	}
};
