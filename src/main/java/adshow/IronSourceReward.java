package adshow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import utility.AdShowState;
import utility.GamePreferences;

/**
 * Wraps the rewarded video through the static IronSource API. The SDK keeps one rewarded listener,
 * so load and show each replace the other's listener.
 */
public class IronSourceReward {

    private Activity activity;
    private Context context;
    private String logTag = "__ShowLoadIronSourceRewardAd__";
    private boolean isLoading = false;


    public IronSourceReward(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Reads the SDK's global availability, not state held by this object.
     */
    public boolean isAvailable() {
        if (IronSource.isRewardedVideoAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the interstitial, a purchase does not block the rewarded load. While a load runs,
     * later calls return with no callback.
     */
    public void loadAd(AdLoadCallback callback) {
        // Skip if already loading
        if (isLoading) {
            return;
        }

        if (!GamePreferences.isNetworkConnected(context)) {
            if (callback != null) {
                Log.d("MARLO_INTERSTITIAL__", "onAdUnavailable: ironsource reward");
                callback.onFailure();
            }
            return;
        }

        // Already available counts as loaded at once, with no new listener set.
        if (IronSource.isRewardedVideoAvailable()) {
            if (callback != null) {
                Log.d("MARLO_INTERSTITIAL__", "onAdAvailable: ironsource reward");
                callback.onSuccess();
            }
            return;
        }

        // Cleared only by onAdAvailable or onAdUnavailable, in this listener or in the one showAd
        // puts in its place.
        isLoading = true;

        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                Log.d(logTag, "onAdAvailable: (R)");
                Log.d("MARLO_INTERSTITIAL__", "onAdAvailable: ironsource reward");
                isLoading = false;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onAdUnavailable() {
                Log.d(logTag, "onAdUnavailable: (R)");
                Log.d("MARLO_INTERSTITIAL__", "onAdUnavailable: ironsource reward");
                isLoading = false;
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(logTag, "onAdOpened: (R)");
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // Log a message when an ad fails to show
                Log.d(logTag, "onAdShowFailed: (R)");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(logTag, "onAdClosed: (R)");
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                // Log a message when a user is rewarded
                Log.d(logTag, "onAdRewarded: (R)");

            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                // Log a message when an ad is clicked
                Log.d(logTag, "onAdClicked: (R)");
            }
        });

    }

    public void showAd(ActionCallback callback) {
        Log.d(logTag, "ShowRewardAd: ");
        // One-element arrays so the anonymous listener can record the reward and the close;
        // onAdClosed reads the reward to choose onRewarded or onNotRewarded, and a reward that
        // comes after the close is passed on when it comes, after that onNotRewarded.
        final Placement[] rewarded = new Placement[1];
        final boolean[] closed = new boolean[1];
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                Log.d(logTag, "1 onAdAvailable: (R)");
                isLoading = false;
            }

            @Override
            public void onAdUnavailable() {
                Log.d(logTag, "1 onAdUnavailable: (R)");
                isLoading = false;
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Log.d(logTag, "1 onAdOpened: (R)");
                AdShowState.isAdShowing = true;
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // Log a message when an ad fails to show
                Log.d(logTag, "1 onAdShowFailed: (R)");
                AdShowState.isAdShowing = false;
                if (callback != null) {
                    callback.onNotRewarded(); // failed
                }
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d(logTag, "1 onAdClosed: (R)");
                closed[0] = true;
                AdShowState.isAdShowing = false;
                if (callback != null) {
                    if (rewarded[0] != null) {
                        callback.onRewarded();
                    } else {
                        callback.onNotRewarded(); // closed without reward
                    }
                }
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                // Log a message when a user is rewarded
                Log.d(logTag, "1 onAdRewarded: (R)");
                // The SDK may report the reward before or after onAdClosed; after it, the reward
                // is passed on here.
                rewarded[0] = placement;
                if (closed[0] && callback != null) callback.onRewarded();
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                // Log a message when an ad is clicked
                Log.d(logTag, "1 onAdClicked: (R)");
            }
        });

        // Display the rewarded ad
        IronSource.showRewardedVideo();
    }
}
