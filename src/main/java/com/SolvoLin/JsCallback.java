/*
 * Exposes two methods to WebView JavaScript. Debug logs its argument, and Hello returns a greeting
 * with the name appended.
 */
package com.SolvoLin;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsCallback {
	
	@JavascriptInterface
	public void Debug(String info) {
		Log.d("JavascriptCallback", info);
	}

	@JavascriptInterface
	public String Hello(String name) {
		return "Hello,world!" + name;
	}
};
