/*
 * Holds application-wide state in static fields that the activities share: the joke manager, image
 * cache, user data, startup config, device id and pending push text. init builds the image cache
 * and the joke manager on top of it, restores the four cached lists and the page state, fetches a
 * fresh page for any list that is still empty, and then reads the user data file. loadJokes and
 * loadRandomJokes fetch a normal or random page for the two list types, and reload favorites for
 * any other type.
 */
package com.SolvoLin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.app.AppContext;
import com.app.util.AdManager;
import com.app.cache.ConfigLoader;
import com.app.cache.FavoriteManager;
import com.app.cache.ImageManager;
import com.app.cache.JokeManager;
import com.app.cache.JokeType;
import com.app.cache.UserData;
import com.vellazo.sdk.statitistics.GFAgent;

public final class MainApp extends Application {
	/**
	 * While this is true, redirectToWelcome sends any caller to WelcomeActivity and finishes it.
	 */
	public static boolean showWelcome = true;
	public static JokeManager jokeManager = null;
	public static UserData userJokeDb = null;

	public static ConfigLoader startupConfig = null;

	public static ImageManager bitmapCache = null;

	public static String deviceId = null;

	public static String pushText = null;
	/**
	 * Timestamp of the last push taken in; 0 is also the default used when an intent has no pushts
	 * extra.
	 */
	public static int pushTimestamp = 0;


	public static void redirectToWelcome(Activity self) {
		if (!showWelcome) {
			return;
		}
		Intent intent = new Intent(self, WelcomeActivity.class);
		self.startActivity(intent);

		self.finish();
	}

	/**
	 * 保存笑话管理器中随机数生成时间、已尝试加载的数量
	 */
	public static void flushJokeData() {
		jokeManager.saveTryNo();
		jokeManager.saveRandomTime();
	}

	/**
	 * Uses sort=0 when isJoke is true and sort=1 otherwise; init uses the first for the joke list
	 * and the second for the image list.
	 */
	public String buildJokeUrl(boolean isJoke) {
		String versionName = AppContext.getVersionName(AppContext.context);
		StringBuffer url = new StringBuffer("http://joke.example/Joke/joke2.jsp");
		url.append("?appname=").append("readingxinggan");
		url.append("&os=android&hardware=android");
		url.append("&version=").append(versionName);
		if (isJoke) {
			url.append("&sort=0");
		} else {
			url.append("&sort=1");
		}
		Log.d("应用初始化", "URL:" + url);
		return url.toString();
	}

	/**
	 * 初始化JokeManager，包括初始化图片缓存、Joke缓存、尝试加载Joke、读取用户数据
	 * 
	 * @return 总为true
	 */
	public boolean init() {
		GFAgent.setReportUncaughtExceptions(true);
		deviceId = AppContext.getDeviceId(getApplicationContext());
		Log.d("初始化", "设备ID:" + deviceId);
		AdManager.getInstance().init(getApplicationContext());
		ServerLogSender.getInstance().init(getApplicationContext());

		// The joke manager is built on the image cache, so the cache must exist first; the
		// watermarks are set on that same cache afterwards.
		bitmapCache = new ImageManager(this.getApplicationContext());
		MainApp.jokeManager = new JokeManager(bitmapCache);
		MainApp.jokeManager.loadRandomTime();
		MainApp.jokeManager.loadTryNo();
		if (!FavoriteManager.getInstance().init(this.getApplicationContext())) {
			Log.e("初始化", "初始化FavMgr失败!");
		}
		bitmapCache.setWatermark(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_watermark));
		MainApp.bitmapCache.setGifWatermark(BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_watermark_gif));

		// Restores each of the four cached lists, indexes 0 to 3, before the empty checks below.
		MainApp.jokeManager.loadFromCache(0);
		MainApp.jokeManager.loadFromCache(1);
		MainApp.jokeManager.loadFromCache(2);
		MainApp.jokeManager.loadFromCache(3);

		MainApp.jokeManager.restorePageState();

		// A list is fetched only if it is empty, with append false. One exception skips every
		// fetch after it, but init still reads the user data and returns true.
		try {
			if (MainApp.jokeManager.getXiaohuaJokes().size() == 0) {
				MainApp.jokeManager.fetchPage(buildJokeUrl(true), true, false);
			}
			if (MainApp.jokeManager.getXiaotuImages().size() == 0) {
				MainApp.jokeManager.fetchPage(buildJokeUrl(false), false, false);
			}
			if (MainApp.jokeManager.getRandomJokes().size() == 0) {
				MainApp.jokeManager.fetchRandomPage(buildRandomJokeUrl(true),
						true, false);
			}
			if (MainApp.jokeManager.getRandomImages().size() == 0) {
				MainApp.jokeManager.fetchRandomPage(buildRandomJokeUrl(false),
						false, false);
			}
		} catch (Exception e) {
			Log.d("应用初始化", "解析Joke数据异常");
		}
		userJokeDb = UserData.readFromFile(this.getFileStreamPath("userjokedb"));
		return true;
	}

	/**
	 * 动态加载获取数据
	 * @return 是否有增加
	 */
	public boolean loadJokes(final JokeType type, final boolean append) {
		// The two list types fetch a page, and any other type reloads favorites. The method
		// returns false when the fetch or load returns false or the fetch throws, and true
		// otherwise.
		if (type == JokeType.XIAOHUA || type == JokeType.XIAOTU) {
			boolean isXiaoHua = false;
			if (type == JokeType.XIAOHUA) {
				isXiaoHua = true;
			}
			try {
				if (!jokeManager.fetchPage(buildJokeUrl(isXiaoHua), isXiaoHua,
						append)) {
					return false;
				}
			} catch (Exception e) {
				Log.d("应用初始化", "解析Joke数据异常");
				return false;
			}
		} else {
			if (!jokeManager.loadFavorites()) {
				return false;
			}
		}
		return true;
	}

	public String buildRandomJokeUrl(boolean isJoke) {
		String versionName = AppContext.getVersionName(AppContext.context);
		StringBuffer url = new StringBuffer("http://joke.example/Joke/joke2_random.jsp");
		url.append("?appname=").append("readingxinggan");
		url.append("&os=android&hardware=android");
		url.append("&version=").append(versionName);
		if (isJoke) {
			url.append("&sort=0");
		} else {
			url.append("&sort=1");
		}
		Log.d("应用初始化", "URL:" + url);
		return url.toString();
	}

	/**
	 * Works like loadJokes but uses the random-page URL and fetchRandomPage.
	 */
	public boolean loadRandomJokes(final JokeType type, final boolean append) {
		if (type == JokeType.XIAOHUA || type == JokeType.XIAOTU) {
			boolean isXiaoHua = false;
			if (type == JokeType.XIAOHUA) {
				isXiaoHua = true;
			}
			try {
				if (!jokeManager.fetchRandomPage(buildRandomJokeUrl(isXiaoHua),
						isXiaoHua, append)) {
					return false;
				}
			} catch (Exception e) {
				Log.d("应用初始化", "解析Joke数据异常");
				return false;
			}
		} else {
			if (!jokeManager.loadFavorites()) {
				return false;
			}
		}
		return true;
	}
}
