/*
 * Static GET helpers built on one private fetch, which reads the whole body into memory. request
 * decodes the body as UTF-8 text, and loadBitmap decodes it as a picture, shrunk if asked. Every
 * call blocks on the network, so callers must run off the main thread.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GETs. Every failure gives null.
 */
public final class HttpUtil {

	private static byte[] fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			// Any status other than 200, redirects included, counts as a failure and makes the
			// public methods return null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			// read returns -1 at the end of the stream; a read of 0 bytes just loops again.
			while ((len = is.read(buf)) >= 0) {
				bos.write(buf, 0, len);
			}
			is.close();
			return bos.toByteArray();
		} finally {
			// Runs after success and after failure, so the connection is always released.
			conn.disconnect();
		}
	}

	/**
	 * The body as UTF-8 text, or null on failure.
	 */
	public static String request(String url) {
		try {
			return new String(fetch(url), "UTF-8");
		} catch (Exception e) {
			Log.e("HttpUtil", "request failed:" + url + " " + e);
			return null;
		}
	}

	public static Bitmap loadBitmap(String url) {
		return loadBitmap(url, false, 0);
	}

	/**
	 * With scale, the picture is decoded at the smallest power-of-two reduction that brings its
	 * longer side within maxSize.
	 */
	public static Bitmap loadBitmap(String url, boolean scale, int maxSize) {
		try {
			byte[] data = fetch(url);
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (scale) {
				options.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no
				// pixels are allocated.
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				// Example: a 1000x600 picture with maxSize 300 gives 1000, then 500, then 250, so
				// sample ends at 4.
				while (Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
					sample *= 2;
				}
				// New options, so inJustDecodeBounds is off for the real decode.
				options = new BitmapFactory.Options();
				// BitmapFactory divides both the width and the height by this power of two.
				options.inSampleSize = sample;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			Log.e("HttpUtil", "loadBitmap failed:" + url + " " + e);
			return null;
		}
	}
}
