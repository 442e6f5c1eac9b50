// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd: a load succeeds
// at once; show() posts to the main looper: shown, reward earned, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (contentCallback != null) contentCallback.onAdShowedFullScreenContent();
            // Every show grants the reward between shown and dismissed; the real SDK rewards only
            // when the user earns it.
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem());
            if (contentCallback != null) contentCallback.onAdDismissedFullScreenContent();
        });
    }
}
