/*
 * Shows one item full screen in a WebView, chosen by the launching intent. When the "video" extra
 * is true, it loads the "url" extra directly, keeps the screen on and tries to show an
 * interstitial ad. Otherwise it loads a bundled HTML page, wires the save button and exposes the
 * url to page scripts through a JavaScript interface named host. A download-complete receiver is
 * registered in onCreate and unregistered in onDestroy. onPause and onResume forward to two
 * analytics agents and to the WebView.
 */
package com.SolvoLin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.adsmogo.adapters.sdk.AdwoAdapter;
import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.vellazo.sdk.statitistics.GFAgent;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class FullscreenPicviewActivity extends Activity
{
    Handler handler = null;

    boolean isVideo = false;
    private WebView webView = null;
    String url = null;

    DownloadManager downloadManager;
    private PowerManager.WakeLock wakeLock = null;
    private BroadcastReceiver receiver;
    ProgressBar progressBar = null;



@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);

		handler = new FullscreenHandler(this);

		/* 注册下载完毕响应器 */
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Each registration here is paired with the unregisterReceiver call in onDestroy.
		receiver = new DownloadCompleteReceiver(this);
		registerReceiver(receiver, filter);


		setContentView(R.layout.fullscreen_picview);



		url = getIntent().getStringExtra("url");
		// Defaults to false, so an intent without this extra is treated as an image.
		isVideo = getIntent().getBooleanExtra("video", false);

		/* 获取下载管理器 */
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);


		/* 保存按钮 */
		if (!isVideo)
    {
        // Only images get a save listener; for video the button is left without one.
        ImageButton saveImageButton = (ImageButton) findViewById(R.id.fullpic_save);
				/* 保存按钮点击事件响应器 */
        saveImageButton.setOnClickListener(new SaveImageClickListener(this));
    }


    progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
    progressBar.setProgress(0);

    this.webView = (WebView) this.findViewById(R.id.fullscreen_pic_web_view);
    /* 打开绘画缓存 */
    this.webView.setDrawingCacheEnabled(true);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    /* 注入JS接口 */
    if (!isVideo)
    {
        // For images the WebView loads a bundled asset page rather than the url, so the url is
        // handed to this object, which page scripts reach as host.
        this.webView.addJavascriptInterface(new PageJsInterface(this, url), "host");
    }

    /* 焦点定位 */
    this.webView.requestFocus();

    /* 支持插件 */
    this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    try{
      WebSettings webviewSettings = this.webView.getSettings();
      // setPluginsEnabled is looked up by reflection. Where the running platform lacks it,
      // getMethod throws, the exception is printed and setup continues.
      Method pluginsMethod = webviewSettings.getClass().getMethod("setPluginsEnabled", new Class[] { Boolean.TYPE });
      pluginsMethod.invoke(this.webView.getSettings(), new Object[] { Boolean.valueOf(true) });
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

		/*
		 * 加进度条
		 */
    this.webView.setWebChromeClient(new ProgressChromeClient(this));

    try
    {
      if (isVideo) {
				this.webView.loadUrl(url); // 播放视频页面
				// Keeps the screen on while this window shows the video page.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                /* 广告插入文件 */
                AdsMogoInterstitial adInterstitial = new AdsMogoInterstitial(this, getApplicationContext().getString(R.string.quooo_app_id), false);
                AdwoAdapter.setAdwoDisplayerForm(com.adsmogo.adapters.sdk.AdwoAdapter.ADWODesireAdForm.ADWO_FS_INTERCEPT);
                AdwoAdapter.setAdwoDisplayerType(com.adsmogo.adapters.sdk.AdwoAdapter.ADWODesireAdTYPE.ADWO_FS_TYPE_APP_FUN);
                InterstitialAdListener adListener = new InterstitialAdListener(this);
                // The listener gets both the WebView and the ad object before it is attached to
                // the ad.
                adListener.setAd(webView, adInterstitial);
                adInterstitial.setAdsMogoInterstitialListener(adListener);
                // The ad is shown only when starting it reports success; otherwise the video page
                // is left as it is.
                final boolean success = adInterstitial.getInterstitialAdStart();
                if (success)
                    adInterstitial.showInterstitialAD();
			} else {
				this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				Log.d("全屏图片", "图片URL:" + url);
				this.webView.loadUrl("file:///android_asset/fullpic.html");
			}
		} catch (Exception ex) {
			// A load failure is only logged, and the activity stays open.
			Log.e("全屏图片", "全屏图片加载异常:" + ex.toString());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/* 注销下载完毕响应器 */
		unregisterReceiver(receiver);

		if (webView != null) {
			// The cache is cleared before destroy, and the field is nulled so this reference no
			// longer points at the destroyed WebView.
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();

		GFAgent.onPause(FullscreenPicviewActivity.this);
		MobclickAgent.onPause(this);

		webView.onPause();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		GFAgent.onResume(FullscreenPicviewActivity.this);
		MobclickAgent.onResume(this);

		webView.onResume();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

}
