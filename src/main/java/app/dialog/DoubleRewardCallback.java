/*
 * Runs after the rewarded ad from the confirmation completes. It closes the reward dialog if the
 * activity is alive and the dialog still showing, then sends double the stored coins unless the
 * mode is MODE_NONE.
 */
package app.dialog;

import adshow.ActionCallback;

class DoubleRewardCallback extends ActionCallback {
    final DoubleClickListener listener;

    DoubleRewardCallback(DoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (!listener.dialog.activity.isFinishing() &&
                listener.dialog.dialog.isShowing()) {
            listener.dialog.dialog.dismiss();
        }
        if (listener.mode != RewardDialog.MODE_NONE) {
            // Doubling is done here in long, so a base of 150 coins arrives at sendReward as 300.
            listener.dialog.sendReward(listener.mode, listener.coins * 2l);
        }
    }
}
