// Stand-in for the AdsMogo interstitial SDK: no ad is ever ready. Starting reports the failure to
// the listener and answers false; showing does nothing.
package com.adsmogo.interstitial;

import android.app.Activity;

public class AdsMogoInterstitial {
    private AdsMogoInterstitialListener listener;

    public AdsMogoInterstitial(Activity activity, String appId, boolean manualRefresh) {
    }

    public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean getInterstitialAdStart() {
        if (listener != null) {
            listener.onInterstitialFailed();
        }
        return false;
    }

    public void showInterstitialAD() {
    }
}
