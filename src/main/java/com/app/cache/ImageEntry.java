/*
 * Record holding one URL and two bitmap fields, each starting null.
 */
package com.app.cache;

import android.graphics.Bitmap;

class ImageEntry {
	String url = null;
	Bitmap thumbnail = null;
	Bitmap image = null;
}
