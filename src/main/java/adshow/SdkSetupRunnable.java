/*
 * Final step of Google init, run on the UI thread. It creates the Google interstitial and rewarded
 * loaders on the helper, then runs the caller's InitCallback, so that callback sees both loaders
 * in place.
 */
package adshow;

import android.util.Log;

class SdkSetupRunnable implements Runnable {
    final GoogleInitCallback initCallback;

    SdkSetupRunnable(GoogleInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void run() {
        Log.d("DEV_INTERSTITIAL__", "sdkInitSuccess: google");

        initCallback.helper.interstitialLoader = new GoogleInterstitial(initCallback.activity, initCallback.context);
        initCallback.helper.rewardedLoader = new GoogleRewarded(initCallback.activity, initCallback.context);

        if (initCallback.callback != null) {
            initCallback.callback.execute();
        }
    }
}
