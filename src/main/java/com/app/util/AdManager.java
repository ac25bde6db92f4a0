/*
 * Singleton that maps names to files in the cache folder. init must run before any open call,
 * because file() resolves every name against dir. openInput reads a stored file. openOutput
 * creates or overwrites one and registers the stream under its name until onDownloadFinished
 * closes every stream whose name starts with the given url. The registry is guarded by its own
 * lock because writers and the closer may run on different threads.
 */
package com.app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The app's file store in its cache folder. Names are usually URLs, so each is encoded into a
 * file name. Streams opened for writing stay registered until onDownloadFinished closes them.
 */
public final class AdManager {
	private static final AdManager instance = new AdManager();

	private File dir = null;
	/**
	 * Holds one stream per name; opening the same name again replaces the entry.
	 */
	private Map openOutputs = new HashMap();

	public static AdManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.dir = context.getCacheDir();
	}

	private File file(String name) {
		try {
			// URL encoding turns characters such as / and : into % escapes, so a whole URL becomes
			// a single file name directly inside dir.
			return new File(this.dir, URLEncoder.encode(name, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available on Java, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns null when nothing is stored under the name.
	 */
	public FileInputStream openInput(String name) {
		try {
			return new FileInputStream(file(name));
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	public FileOutputStream openOutput(String name) {
		try {
			FileOutputStream fos = new FileOutputStream(file(name));
			synchronized (this.openOutputs) {
				this.openOutputs.put(name, fos);
			}
			return fos;
		} catch (FileNotFoundException e) {
			Log.e("AdManager", "open failed:" + name);
			return null;
		}
	}

	/**
	 * Closes every stream opened for the url, including names that extend it.
	 */
	public void onDownloadFinished(String url) {
		synchronized (this.openOutputs) {
			for (Iterator it = this.openOutputs.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// This is a prefix match: finishing "img1" also closes a stream registered as
				// "img1_thumb". Errors on close are ignored and the entry is dropped anyway.
				if (((String) entry.getKey()).startsWith(url)) {
					try {
						((FileOutputStream) entry.getValue()).close();
					} catch (IOException e) {
					}
					// Removing through the iterator keeps the loop from throwing
					// ConcurrentModificationException.
					it.remove();
				}
			}
		}
	}
}
