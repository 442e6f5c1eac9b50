/*
 * Receives Google Mobile Ads init completion, possibly off the UI thread, and posts
 * GoogleInitCompleteRunnable to the helper's activity. The status is ignored, so any completion
 * counts as success; a null or finishing activity drops it.
 */
package adshow;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class GoogleInitListener implements OnInitializationCompleteListener {
    final AdShowHelper helper;
    final AdLoadCallback callback;

    GoogleInitListener(AdShowHelper helper, AdLoadCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        if (helper.activity != null && !helper.activity.isFinishing()) {
            helper.activity.runOnUiThread(new GoogleInitCompleteRunnable(this));
        }
    }
}
