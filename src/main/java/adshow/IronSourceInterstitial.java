/*
 * Wraps a LevelPlay interstitial ad unit whose id comes from a string resource, and tracks whether
 * a load is running along with the shared flag AdShowState.isAdShowing. loadAd must come before
 * showAd. It reports to an AdLoadCallback: it fails at once when offline or when GamePreferences
 * reports a purchase, succeeds at once when the ad is already ready, and otherwise starts a load
 * and registers a listener for the result. showAd replaces that listener with one that sets
 * isAdShowing and reports the display outcome through an ActionCallback. It also drops the ad
 * object on close or on display failure, so the next loadAd builds a new one.
 */
package adshow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import app.ids.StringResIds;

import utility.AdShowState;
import utility.GamePreferences;

public class IronSourceInterstitial {


    private final Activity activity;
    private Context context;
    /**
     * Null after each close or display failure until loadAd recreates it; isReady treats null as
     * not ready.
     */
    private LevelPlayInterstitialAd ad;
    private String logTag = "__ShowLoadIronSourceInterstitialAd__";
    /**
     * True from the start of a load until the SDK reports its outcome; while it is true, loadAd
     * returns without ever calling the new caller's callback.
     */
    private boolean isLoading = false;


    public IronSourceInterstitial(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        ad = new LevelPlayInterstitialAd(activity.getResources().getString(StringResIds.interstitialAdUnitId));
    }

    public boolean isReady() {
        // A null ad, as left by a close before the next loadAd, counts as not ready; otherwise the
        // SDK's readiness is returned.
        if (ad == null) {
            return false;
        } else {
            return ad.isAdReady();
        }
    }

    public void loadAd(AdLoadCallback callback) {
        // Recreates the ad unit that showAd's close or display-failure handler dropped, before the
        // loading check, so a skipped call still leaves a usable object.
        if (ad == null) {
            ad = new LevelPlayInterstitialAd(activity.getResources().getString(StringResIds.interstitialAdUnitId));

        }
        // Skip if already loading
        if (isLoading) {
            return;
        }

        // A purchase is reported as a load failure, so the caller takes its fallback path without
        // any request being made.
        if (!GamePreferences.isNetworkConnected(context) || GamePreferences.isPurchased()) {
            if (callback != null) {
                Log.d("MARLO_INTERSTITIAL__", "onAdLoadFailed: ironsource interstitial");
                callback.onFailure();
            }
            return;
        }

        // An ad that is already loaded is reported as a success right away, without a new load and
        // without touching isLoading.
        if (ad != null && ad.isAdReady()) {
            if (callback != null) {
                Log.d("MARLO_INTERSTITIAL__", "onAdLoaded: ironsource interstitial");
                callback.onSuccess();
            }
            return;
        }

        // Set before loadAd so a second call during the load is skipped; only onAdLoaded and
        // onAdLoadFailed clear it, in this listener or in the one showAd puts in its place.
        isLoading = true;

        if (ad != null) {
            ad.loadAd();
            ad.setListener(new LevelPlayInterstitialAdListener() {
                @Override
                public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                    Log.d(logTag, "onAdLoaded: (I)");
                    Log.d("MARLO_INTERSTITIAL__", "onAdLoaded: ironsource interstitial");
                    isLoading = false;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                    Log.d(logTag, "onAdLoadFailed: (I)");
                    Log.d("MARLO_INTERSTITIAL__", "onAdLoadFailed: ironsource interstitial");
                    isLoading = false;
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    Log.d(logTag, "onAdDisplayed: (I)");
                }

                @Override
                public void onAdDisplayFailed(@NonNull LevelPlayAdError levelPlayAdError, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    // Display, click and close events fall to the interface defaults here; only
                    // the listener installed by showAd acts on them.
                    LevelPlayInterstitialAdListener.super.onAdDisplayFailed(levelPlayAdError, levelPlayAdInfo);
                }

                @Override
                public void onAdClicked(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    LevelPlayInterstitialAdListener.super.onAdClicked(levelPlayAdInfo);
                }

                @Override
                public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    LevelPlayInterstitialAdListener.super.onAdClosed(levelPlayAdInfo);
                }

                @Override
                public void onAdInfoChanged(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                    LevelPlayInterstitialAdListener.super.onAdInfoChanged(levelPlayAdInfo);
                }
            });
        }
    }

    /**
     * Replaces the load listener, so any pending load callback is lost; the load's result still
     * clears isLoading. ad must be non-null: calling this after a close without a new loadAd
     * throws.
     */
    public void showAd(ActionCallback callback) {

        ad.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdLoaded: (I)");
                // A load that was still running when showAd replaced the listener ends here, so
                // later loadAd calls are not blocked forever.
                isLoading = false;
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                Log.d(logTag, "1 onAdLoadFailed: (I)");
                isLoading = false;
                AdShowState.isAdShowing = false;
            }

            @Override
            public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdDisplayed: (I)");
                AdShowState.isAdShowing = true;
            }

            @Override
            public void onAdDisplayFailed(@NonNull LevelPlayAdError levelPlayAdError, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdDisplayFailed: (I)");
                // Dropping the ad after a failed display makes the next loadAd build a new ad unit
                // instead of reusing this one.
                ad = null;
                AdShowState.isAdShowing = false;
                if (callback != null) {
                    // false tells the caller no ad was seen; onAdClosed passes true.
                    callback.onAdFinished(false); // failed
                }
            }

            @Override
            public void onAdClicked(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdClicked: (I)");
            }

            @Override
            public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdClosed: (I)");

                ad = null;
                AdShowState.isAdShowing = false;

                if (callback != null) {
                    callback.onAdFinished(true); // success
                }
            }

            @Override
            public void onAdInfoChanged(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
                Log.d(logTag, "1 onAdInfoChanged: (I)");
            }
        });
        // The listener is installed first so that the display and close events of this show reach
        // the callback.
        ad.showAd(activity);
    }




}
