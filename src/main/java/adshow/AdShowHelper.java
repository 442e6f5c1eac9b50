/*
 * Shows full-screen ads from two networks: Google Mobile Ads first, then IronSource through
 * LevelPlay as the fallback. The constructor starts Google initialization on a background thread.
 * The Google loader fields stay null until that chain returns to the UI thread and fills them, and
 * until then Google loads report failure. Load methods try Google first and, when it fails, start
 * LevelPlay on first use and load its ad. Show methods prefer a loaded Google ad, then a ready
 * IronSource one, and start a new load after each attempt. The shared AdShowState.isAdShowing flag
 * blocks a second ad while one is on screen.
 */
package adshow;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import app.ids.StringResIds;

import java.util.Arrays;
import java.util.List;

import utility.AdShowState;
import utility.GamePreferences;
import utility.InitCallback;

public class AdShowHelper {
    /**
     * Package-private so GoogleInitCompleteRunnable can log under the same tag.
     */
    String logTag = "__ShowAdHelper__";

    /**
     * Package-private and null until SdkSetupRunnable assigns them on the UI thread after Google
     * init. Every use in this class checks for null first and treats null as "no Google ad".
     */
    GoogleInterstitial interstitialLoader;
    GoogleRewarded rewardedLoader;
    /**
     * Created only after LevelPlay init succeeds. While it is null, the next IronSource load call
     * runs LevelPlay initialization again.
     */
    private IronSourceInterstitial ironSourceInterstitial;
    private IronSourceReward ironSourceRewarded;
    private Context context;
    /**
     * Package-private so GoogleInitListener can check isFinishing and post its result to the UI
     * thread.
     */
    Activity activity;

    /**
     * Returns before any SDK is ready. initCallback.execute runs later on the UI thread, once both
     * Google loaders exist. It never runs if the activity is finishing when Google init completes.
     */
    public AdShowHelper(Activity activity, Context context, InitCallback initCallback) {
        this.activity = activity;
        this.context = context;
        initAsync(new GoogleInitCallback(this,activity, context, initCallback));
    }

  /**
   * MobileAds.initialize runs on a new thread so the constructor does not block its caller.
   * Completion comes back through GoogleInitListener.
   */
  private void initAsync(AdLoadCallback callback) {
    new Thread(() -> initGoogleAds(callback)).start();
}


    /**
     * Starts LevelPlay with the app key from resources and a user id, then reports the outcome to
     * loadCallback, which may be null. isInterstitial picks the legacy formats: true sends an
     * empty list and false sends REWARDED.
     */
    private void initIronSource(boolean isInterstitial, AdLoadCallback loadCallback) {
        String fallbackUserId = context.getResources().getString(StringResIds.defaultUserId);
        String deviceId = IronSource.getAdvertiserId(context);
        // Use the bundled user id when no advertiser id is available
        if (deviceId == null || deviceId.contentEquals("")) {
            deviceId = fallbackUserId;
        }

        List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList();
        if(!isInterstitial) legacyAdFormats = Arrays.asList(LevelPlay.AdFormat.REWARDED);
        LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(
                context.getString(StringResIds.levelPlayAppKey)).withLegacyAdFormats(legacyAdFormats)
                .withUserId(deviceId).build();

        LevelPlayInitListener initListener = new LevelPlayInitListener() {
            @Override
            public void onInitFailed(LevelPlayInitError error) {
                Log.d(logTag, "onInitFailed: IronSource");
                if (loadCallback != null) loadCallback.onFailure();
            }

            @Override
            public void onInitSuccess(LevelPlayConfiguration config) {
                Log.d(logTag, "onInitSuccess: IronSource");

                if (loadCallback != null) loadCallback.onSuccess();
            }
        };
        // The result arrives later through initListener, so the SDK is not ready when this call
        // returns.
        LevelPlay.init(context, initRequest, initListener);
    }

    /**
     * The listener gets the helper so it can check the activity before posting the result to the
     * UI thread.
     */
    private void initGoogleAds(AdLoadCallback callback) {
        MobileAds.initialize(context, new GoogleInitListener(this, callback));
    }

    /**
     * Forwards the loader's result to callback. If Google init has not created the loader yet, the
     * call fails at once so callers can fall back to IronSource. If the loader is already
     * mid-load, it returns without calling back, so neither outcome reaches callback.
     */
    private void loadGoogleInterstitial(AdLoadCallback callback) {
        if (interstitialLoader != null) {
            interstitialLoader.loadInterstitial(new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (callback != null) callback.onFailure();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) callback.onSuccess();
                }

            });
        } else {
            if (callback != null) callback.onFailure();
        }
    }

    /**
     * Same pattern as loadGoogleInterstitial for the rewarded loader, including the immediate
     * failure while the loader is still null.
     */
    private void loadGoogleRewarded(AdLoadCallback callback) {
        if (rewardedLoader != null) {
            rewardedLoader.loadRewarded(new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (callback != null) callback.onFailure();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) callback.onSuccess();
                }

            });
        } else {
            if (callback != null) callback.onFailure();
        }
    }

    /**
     * Shorthand that always reloads after the show attempt.
     */
    public void showInterstitial(ActionCallback callback) {
        showInterstitialAd(true, callback);
    }

    /**
     * Reports onAdFinished(false) at once, with no reload, when ads are purchased away, the device
     * is offline or another ad is on screen. Otherwise it shows Google if loaded, else IronSource
     * if ready, else reports false. In each of those three paths, reloadAfterShow starts
     * loadInterstitialWithFallback(null) after callback has the result.
     */
    public void showInterstitialAd(boolean reloadAfterShow, ActionCallback callback) {
        if (GamePreferences.isPurchased() || !GamePreferences.isNetworkConnected(context) || AdShowState.isAdShowing) {
            if (callback != null) callback.onAdFinished(false);
        } else {
            if (interstitialLoader != null && interstitialLoader.isAdLoaded()) {
                interstitialLoader.showInterstitial(new ActionCallback() {
                    @Override
                    public void onAdFinished(boolean shown) {
                        super.onAdFinished(shown);
                        if (callback != null) callback.onAdFinished(shown);
                        // The reload starts only once the ad ends. The Google loader clears its ad
                        // on dismiss or failure, so a fresh load can proceed.
                        if (reloadAfterShow) loadInterstitialWithFallback(null);
                    }
                });
            } else if (ironSourceInterstitial != null && ironSourceInterstitial.isReady()) {
                // Reached only when Google holds no loaded ad, so Google always has priority.
                ironSourceInterstitial.showAd(new ActionCallback() {
                    @Override
                    public void onAdFinished(boolean shown) {
                        super.onAdFinished(shown);
                        if (callback != null) callback.onAdFinished(shown);
                        if (reloadAfterShow) loadInterstitialWithFallback(null);
                    }
                });
            } else {
                if (callback != null) callback.onAdFinished(false);
                if (reloadAfterShow) loadInterstitialWithFallback(null);
            }
        }
    }

    /**
     * Unlike interstitials, a purchase does not skip rewarded ads. The caller learns the outcome
     * only through onRewarded or onNotRewarded. Every path except the offline or already-showing
     * one then starts loadRewardedWithFallback(null).
     */
    public void showRewardedAd(ActionCallback callback) {
        if (!GamePreferences.isNetworkConnected(context) || AdShowState.isAdShowing) {
            if (callback != null) callback.onNotRewarded();
            // The no-connection text only when offline; an ad already on screen gets the no-video
            // text.
            Toast.makeText(context, context.getResources().getString(GamePreferences.isNetworkConnected(context) ? StringResIds.rewardedAdUnavailable : StringResIds.noInternetConnection), Toast.LENGTH_SHORT).show();
        } else if (rewardedLoader != null && rewardedLoader.isAdLoaded()) {
            // Both outcomes reload, so a new rewarded ad is being fetched for the next request.
            rewardedLoader.showRewarded(new ActionCallback() {
                @Override
                public void onNotRewarded() {
                    super.onNotRewarded();
                    if (callback != null) callback.onNotRewarded();
                    loadRewardedWithFallback(null);
                }

                @Override
                public void onRewarded() {
                    super.onRewarded();
                    if (callback != null) callback.onRewarded();
                    loadRewardedWithFallback(null);
                }
            });
        } else if (ironSourceRewarded != null && ironSourceRewarded.isAvailable()) {
            ironSourceRewarded.showAd(new ActionCallback() {
                @Override
                public void onNotRewarded() {
                    super.onNotRewarded();
                    if (callback != null) callback.onNotRewarded();
                    loadRewardedWithFallback(null);
                }

                @Override
                public void onRewarded() {
                    super.onRewarded();
                    if (callback != null) callback.onRewarded();
                    loadRewardedWithFallback(null);
                }
            });
        } else {
            // Neither network has an ad ready. The user is told, no reward is reported, and a load
            // starts so a later attempt can succeed.
            Toast.makeText(context, context.getResources().getString(StringResIds.rewardedAdUnavailable), Toast.LENGTH_SHORT).show();
            if (callback != null) callback.onNotRewarded();
            loadRewardedWithFallback(null);
        }
    }

    /**
     * Tries Google and falls back to IronSource only when Google fails. callback always ends with
     * onSuccess, even when purchased, offline or both networks fail. It therefore marks that the
     * attempt finished, not that an ad is available. The exception is a Google load already in
     * flight, where no callback arrives.
     */
    public void loadInterstitial(AdLoadCallback callback) {
        if (GamePreferences.isPurchased() || !GamePreferences.isNetworkConnected(context)) {
            if (callback != null) callback.onSuccess();
        } else {
            loadGoogleInterstitial(new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    // Google failed or its loader does not exist yet, so IronSource is tried,
                    // starting LevelPlay on first use.
                    initIronSourceInterstitial(new AdLoadCallback() {
                        @Override
                        public void onFailure() {
                            super.onFailure();
                            if (callback != null) callback.onSuccess();
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (callback != null) callback.onSuccess();
                        }

                    });
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) callback.onSuccess();
                }

            });
        }
    }

    /**
     * Unlike loadInterstitial, this also loads IronSource after a Google success, so each network
     * can hold an interstitial. showInterstitialAd then has IronSource ready once the Google ad is
     * used up. mainCallback likewise gets onSuccess whichever way the chain ends.
     */
    public void loadInterstitialWithFallback(AdLoadCallback mainCallback) {
        if (GamePreferences.isPurchased() || !GamePreferences.isNetworkConnected(context)) {
            if (mainCallback != null) mainCallback.onSuccess();
        } else {
            loadGoogleInterstitial(new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    initIronSourceInterstitial(new AdLoadCallback() {
                        @Override
                        public void onFailure() {
                            super.onFailure();
                            if (mainCallback != null) mainCallback.onSuccess();
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (mainCallback != null) mainCallback.onSuccess();
                        }

                    });
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    initIronSourceInterstitial(new AdLoadCallback() {
                        @Override
                        public void onFailure() {
                            super.onFailure();
                            if (mainCallback != null) mainCallback.onSuccess();
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (mainCallback != null) mainCallback.onSuccess();
                        }

                    });
                }

            });
        }
    }

    /**
     * With an existing IronSourceInterstitial it only loads a new ad. Otherwise it starts
     * LevelPlay for interstitials first, then builds the wrapper and loads. A failed init or a
     * failed load both reach callback.onFailure.
     */
    public void initIronSourceInterstitial(AdLoadCallback callback) {
        if (ironSourceInterstitial !=null){
            ironSourceInterstitial.loadAd(new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (callback != null) callback.onFailure();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) callback.onSuccess();
                }

            });

        }else {
            initIronSource(true, new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    Log.d("DEV_INTERSTITIAL__", "sdkInitFail: ironsource");
                    if (callback != null) callback.onFailure();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.d("DEV_INTERSTITIAL__", "sdkInitSuccess: ironsource");
                    // Built only in the LevelPlay success path. A failed init leaves the field
                    // null, so the next call retries initialization.
                    ironSourceInterstitial = new IronSourceInterstitial(activity,context);
                    if (ironSourceInterstitial != null) {
                        ironSourceInterstitial.loadAd(new AdLoadCallback() {
                            @Override
                            public void onFailure() {
                                super.onFailure();
                                if (callback != null) callback.onFailure();
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                if (callback != null) callback.onSuccess();
                            }

                        });
                    } else {
                        if (callback != null) callback.onFailure();
                    }
                }

            });
        }
    }

    /**
     * Rewarded counterpart of initIronSourceInterstitial. When no wrapper exists, it starts
     * LevelPlay with REWARDED as a legacy format, then creates IronSourceReward and loads it.
     */
    public void initIronSourceRewarded(AdLoadCallback callback) {
        if (ironSourceRewarded != null){
            ironSourceRewarded.loadAd(new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    if (callback != null) callback.onFailure();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) callback.onSuccess();
                }

            });

        }else {
            initIronSource(false, new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    Log.d("DEV_INTERSTITIAL__", "sdkInitFail: ironsource");
                    if (callback != null) callback.onFailure();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.d("DEV_INTERSTITIAL__", "sdkInitSuccess: ironsource");
                    // Assigned only after a successful init. Until then showRewardedAd skips
                    // IronSource, because the field is null.
                    ironSourceRewarded = new IronSourceReward(activity,context);
                    if (ironSourceRewarded != null) {
                        ironSourceRewarded.loadAd(new AdLoadCallback() {
                            @Override
                            public void onFailure() {
                                super.onFailure();
                                if (callback != null) callback.onFailure();
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();

                                if (callback != null) callback.onSuccess();
                            }

                        });
                    } else {
                        if (callback != null) callback.onFailure();
                    }
                }

            });

        }
    }

    /**
     * Rewarded counterpart of loadInterstitial, without the purchase check. Offline reports
     * onSuccess at once. Google is tried first and IronSource only after a Google failure, and
     * callback always ends in onSuccess.
     */
    public void loadRewarded(AdLoadCallback callback) {
        if (!GamePreferences.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            loadGoogleRewarded(new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    initIronSourceRewarded(new AdLoadCallback() {
                        @Override
                        public void onFailure() {
                            super.onFailure();
                            if (callback != null) callback.onSuccess();
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (callback != null) callback.onSuccess();
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    if (callback != null) callback.onSuccess();
                }

            });
        }
    }

    /**
     * Like loadRewarded, but it also loads IronSource after a Google success to keep an ad on each
     * network. showRewardedAd calls this after each attempt that reaches a network or finds no ad.
     */
    public void loadRewardedWithFallback(AdLoadCallback mainCallback) {
        if (!GamePreferences.isNetworkConnected(context)) {
            if (mainCallback != null) mainCallback.onSuccess();
        } else {
            loadGoogleRewarded(new AdLoadCallback() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    initIronSourceRewarded(new AdLoadCallback() {
                        @Override
                        public void onFailure() {
                            super.onFailure();
                            if (mainCallback != null) mainCallback.onSuccess();
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (mainCallback != null) mainCallback.onSuccess();
                        }

                    });
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    initIronSourceRewarded(new AdLoadCallback() {
                        @Override
                        public void onFailure() {
                            super.onFailure();
                            if (mainCallback != null) mainCallback.onSuccess();
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            if (mainCallback != null) mainCallback.onSuccess();
                        }

                    });
                }

            });
        }
    }

}
