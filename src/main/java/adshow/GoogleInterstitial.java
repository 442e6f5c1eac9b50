/*
 * Holds at most one loaded Google interstitial and shows it on the activity. loadInterstitial
 * requests an ad only when none is held and no load is in flight. showInterstitial displays the
 * held ad and sets the shared AdShowState.isAdShowing flag while the ad is on screen. When the ad
 * closes or fails, it clears both the ad and the flag. Clearing the ad makes isAdLoaded false, so
 * the next load requests a fresh one.
 */
package adshow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ids.StringResIds;

import utility.AdShowState;
import utility.GamePreferences;

public class GoogleInterstitial {
    private String logTag = "__ShowLoadGoogleInterstitialAd__";
    private InterstitialAd interstitialAd;
    /**
     * True for the span of one load request, so overlapping loads are refused.
     */
    private boolean loading;
    private Context context;
    private Activity activity;

    public GoogleInterstitial(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    public void loadInterstitial(AdLoadCallback loadCallback) {
        // A call during an in-flight load returns without invoking loadCallback, so callers
        // chained on it get no result from this call.
        if (loading) return;

        // Offline or purchased users count as a failed load, which moves callers on to the
        // fallback network.
        if (!GamePreferences.isNetworkConnected(context) || GamePreferences.isPurchased()) {
            if (loadCallback != null) {
                Log.d("DEV_INTERSTITIAL__", "onAdFailedToLoad: google interstitial");
                loadCallback.onFailure();
            }
            return;
        }

        // An ad already held is reported as success without a new request.
        if (interstitialAd != null) {
            if (loadCallback != null) {
                Log.d("DEV_INTERSTITIAL__", "onAdLoaded: google interstitial");
                loadCallback.onSuccess();
            }
            return;
        }

        loading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, context.getResources().getString(StringResIds.interstitialAdUnitId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, "onAdFailedToLoad: (G I)");
                        Log.d("DEV_INTERSTITIAL__", "onAdFailedToLoad: google interstitial");
                        interstitialAd = null;
                        loading = false;
                        if (loadCallback != null) loadCallback.onFailure();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Log.d(logTag, "onAdLoaded: (G I)");
                        Log.d("DEV_INTERSTITIAL__", "onAdLoaded: google interstitial");
                        interstitialAd = ad;
                        loading = false;
                        if (loadCallback != null) loadCallback.onSuccess();
                    }
                });
    }

    /**
     * Requires a held ad, because interstitialAd is dereferenced without a null check.
     * AdShowHelper calls this only after isAdLoaded returns true.
     */
    public void showInterstitial(ActionCallback callback) {
        Log.d(logTag, "ShowInterstitialAd: ");

        interstitialAd.show(activity);
    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            Log.d(logTag, "1 onAdDismissedFullScreenContent: (G I)");
            interstitialAd = null;
            // Cleared on both dismiss and failure, so AdShowHelper accepts the next show request.
            AdShowState.isAdShowing = false;
            if (callback != null) callback.onAdFinished(true);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            Log.d(logTag, "1 onAdFailedToShowFullScreenContent: (G I)");
            interstitialAd = null;
            AdShowState.isAdShowing = false;
            if (callback != null) callback.onAdFinished(false);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            Log.d(logTag, "1 onAdShowedFullScreenContent: (G I)");
            // Set once the ad is on screen. AdShowHelper refuses new show requests until dismiss
            // or failure clears it.
            AdShowState.isAdShowing = true;
        }

    });
}
}
