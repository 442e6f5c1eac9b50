// Stand-in for Unity LevelPlay's com.unity3d.mediation.interstitial.LevelPlayInterstitialAd:
// loadAd() and showAd() post to the main looper and report to the listener set by then:
// loaded; or displayed, then closed.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private LevelPlayInterstitialAdListener listener;
    private boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(new LevelPlayAdInfo());
        });
    }

    public void showAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = false;
            if (listener == null) return;
            LevelPlayAdInfo adInfo = new LevelPlayAdInfo();
            listener.onAdDisplayed(adInfo);
            listener.onAdClosed(adInfo);
        });
    }
}
