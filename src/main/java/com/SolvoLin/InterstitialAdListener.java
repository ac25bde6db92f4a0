/*
 * Callback object for an AdsMogo interstitial ad that logs each event under the ScreenAds tag.
 * setAd should be called with the ad and its view before the ready callback arrives.
 * onInterstitialReadyed shows the ad only when one has been set, and onInterstitialGetView returns
 * the stored view, which is null until setAd runs. The other callbacks only log and return fixed
 * values.
 */
package com.SolvoLin;

import android.util.Log;
import android.view.View;

import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;

class InterstitialAdListener implements AdsMogoInterstitialListener {

	private View adView;
	private AdsMogoInterstitial interstitialAd;
	final FullscreenPicviewActivity activity;
	InterstitialAdListener(FullscreenPicviewActivity activity) {
		this.activity = activity;
		interstitialAd = null;
		adView = null;
	}

	public void setAd(View v, AdsMogoInterstitial ad) {
		adView = v;
		interstitialAd = ad;
	}
	public void onInterstitialClickAd(String arg0) {
		Log.v("ScreenAds", "onInterstitialClickAd:" + arg0);
	}
	public boolean onInterstitialCloseAd() {
		Log.v("ScreenAds", "onInterstitialCloseAd");
		return true;
	}
	public int onInterstitialFailed() {
		Log.v("ScreenAds", "onInterstitialFailed");
		return 0;
	}
	public View onInterstitialGetView() {
		Log.v("ScreenAds", "onInterstitialGetView");
		return adView;
	}
	public void onInterstitialReadyed(String arg0) {
		Log.v("ScreenAds", "onInterstitialReadyed:" + arg0);
		if (interstitialAd != null) {
			interstitialAd.showInterstitialAD();
		}
	}
	public void onInterstitialRealClickAd(String arg0) {
		Log.v("ScreenAds", "onInterstitialRealClickAd:" + arg0);
	}
	public void onInterstitialStartReady(String arg0) {
		Log.v("ScreenAds", "onInterstitialStartReady:" + arg0);
	}
	public int onInterstitialSucceed(String arg0) {
		Log.v("ScreenAds", "onInterstitialSucceed:" + arg0);
		return 0;
	}
};
