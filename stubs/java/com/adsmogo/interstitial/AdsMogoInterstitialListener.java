// Stand-in for the AdsMogo interstitial SDK: the callbacks its listener receives.
package com.adsmogo.interstitial;

import android.view.View;

public interface AdsMogoInterstitialListener {
    void onInterstitialClickAd(String name);

    boolean onInterstitialCloseAd();

    int onInterstitialFailed();

    View onInterstitialGetView();

    void onInterstitialReadyed(String name);

    void onInterstitialRealClickAd(String name);

    void onInterstitialStartReady(String name);

    int onInterstitialSucceed(String name);
}
