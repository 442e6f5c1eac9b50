/*
 * Runs on the UI thread once Google init completes. It logs under the helper's tag and passes
 * success to the listener's AdLoadCallback.
 */
package adshow;

import android.util.Log;

class GoogleInitCompleteRunnable implements Runnable {
    final GoogleInitListener listener;

    GoogleInitCompleteRunnable(GoogleInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.d(listener.helper.logTag, "onInitializationComplete: GoogleAds");
        if (listener.callback != null) listener.callback.onSuccess();
    }
}
