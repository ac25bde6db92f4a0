/*
 * Static holder for the Application and Context, plus helpers that read the version name and the
 * Android device id, show a short toast and shorten strings. showToast uses the application field,
 * so that field must be set before any toast is shown.
 */
package com.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Process-wide access to the application. WelcomeActivity sets both fields before MainApp.init
 * runs.
 */
public final class AppContext {
	public static Application application = null;
	public static Context context = null;

	/**
	 * The versionName of the manifest, or "" when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getDeviceId(Context context) {
		// Returns the Settings.Secure ANDROID_ID, which the tests fix to a known value in
		// freshDevice.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void showToast(String text) {
		Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The first length characters of text, or text itself when it is not longer.
	 */
	public static String truncate(String text, int length) {
		// truncate("abcdef", 4) gives "abcd", and truncate("ab", 4) gives "ab". A null text throws
		// a NullPointerException.
		return text.length() <= length ? text : text.substring(0, length);
	}
}
