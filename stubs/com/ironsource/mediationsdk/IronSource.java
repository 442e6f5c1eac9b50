// Stand-in for IronSource's com.ironsource.mediationsdk.IronSource (the static rewarded video
// API): a rewarded video is always available; showRewardedVideo() posts to the main looper:
// opened, rewarded, then closed.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {
    private static LevelPlayRewardedVideoListener rewardedListener;

    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static boolean isRewardedVideoAvailable() {
        return true;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void showRewardedVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LevelPlayRewardedVideoListener listener = rewardedListener;
            if (listener == null) return;
            AdInfo adInfo = new AdInfo();
            listener.onAdOpened(adInfo);
            listener.onAdRewarded(new Placement(), adInfo);
            listener.onAdClosed(adInfo);
        });
    }
}
