/*
 * Turns Google init success into the helper's setup. When onSuccess fires and the activity is
 * alive, it posts SdkSetupRunnable with the helper, activity, context and caller callback it
 * holds.
 */
package adshow;

import android.app.Activity;
import android.content.Context;

import utility.InitCallback;

class GoogleInitCallback extends AdLoadCallback {
    final AdShowHelper helper;
    final Activity activity;
    final Context context;
    final InitCallback callback;

    GoogleInitCallback(AdShowHelper helper, Activity activity, Context context, InitCallback callback) {
        this.helper = helper;
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // A null or finishing activity skips setup, leaving both Google loaders null and the
        // InitCallback unrun.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new SdkSetupRunnable(this));
        }
    }
}
