/*
 * Holds at most one loaded Google rewarded ad and shows it. The SDK's separate reward and dismiss
 * events become one onRewarded or onNotRewarded call. Loading follows the same rules as the
 * interstitial loader, except that a purchase does not block it. The held ad is dropped as soon as
 * it appears on screen. Any reward earned is recorded until dismissal decides the outcome.
 */
package adshow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ids.StringResIds;

import utility.AdShowState;
import utility.GamePreferences;

public class GoogleRewarded {
    private String logTag = "__ShowLoadGoogleRewardAd__";
    private RewardedAd rewardedAd;
    /**
     * True for the span of one load request, so overlapping loads are refused.
     */
    private boolean loading;
    private Context context;
    private Activity activity;

    public GoogleRewarded(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public boolean isAdLoaded() {
        return rewardedAd != null;
    }

    public void loadRewarded(AdLoadCallback loadCallback) {
        // A call during an in-flight load returns without invoking loadCallback, so chained
        // fallbacks get no result from this call.
        if (loading) return;

        // Offline counts as a failed load so callers can try IronSource.
        if (!GamePreferences.isNetworkConnected(context)) {
            if (loadCallback != null) {
                Log.d("DEV_INTERSTITIAL__", "onAdFailedToLoad: google reward");
                loadCallback.onFailure();
            }
            return;
        }

        if (rewardedAd != null) {
            if (loadCallback != null) {
            Log.d("DEV_INTERSTITIAL__", "onAdLoaded: google reward");
            loadCallback.onSuccess();
            }
            return;
        }

        loading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, context.getResources().getString(StringResIds.rewardedAdUnitId), adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        Log.d(logTag, "onAdLoaded: (G R)");
                        Log.d("DEV_INTERSTITIAL__", "onAdLoaded: google reward");
                        rewardedAd = ad;
                        loading = false;
                        if (loadCallback != null) loadCallback.onSuccess();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, "onAdFailedToLoad: (G R)");
                        Log.d("DEV_INTERSTITIAL__", "onAdFailedToLoad: google reward");
                        rewardedAd = null;
                        loading = false;
                        if (loadCallback != null) loadCallback.onFailure();
                    }
                });
    }

    /**
     * Requires a loaded ad, because rewardedAd is used without a null check. AdShowHelper calls
     * this only after isAdLoaded returns true.
     */
    public void showRewarded(ActionCallback callback) {
        Log.d(logTag, "ShowRewardAd: ");

        // Holds the reward earned while the ad is on screen
        RewardItem[] reward = {null};

        // The one-element array lets this listener and the content callback share a writable slot,
        // while the local variable stays effectively final.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Log.d(logTag, "onUserEarnedReward: (G R)");
                reward[0] = rewardItem;
            }
        });

    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // No ad reached the screen, so no reward is possible; the ad is dropped and the flag
            // cleared.
            Log.d(logTag, "onAdFailedToShowFullScreenContent: (G R)");
            rewardedAd = null;
            reward[0] = null;
            AdShowState.isAdShowing = false;
            if (callback != null) callback.onNotRewarded();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d(logTag, "onAdDismissedFullScreenContent: (G R)");
            if (callback != null) {
                // The outcome is decided at dismissal. A reward recorded since the ad appeared
                // gives onRewarded; otherwise onNotRewarded. For example, closing early with
                // reward[0] still null yields onNotRewarded.
                if (reward[0] == null) callback.onNotRewarded();
                else callback.onRewarded();
            }
            AdShowState.isAdShowing = false;
            reward[0] = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d(logTag, "onAdShowedFullScreenContent: (G R)");
            // The ad is used up once shown. isAdLoaded turns false, and the reload after the show
            // fetches a new one.
            rewardedAd = null;
            reward[0] = null;
            AdShowState.isAdShowing = true;
        }
    });
}
}
