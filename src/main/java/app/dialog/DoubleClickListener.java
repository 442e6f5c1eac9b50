/*
 * Handles a tap on the double button by logging a click and opening the dialog's confirmation
 * popup. A mode-dependent title and a fixed message appear on the popup. Confirming plays a
 * rewarded ad, and DoubleRewardCallback then sends twice the stored coins.
 */
package app.dialog;

import android.view.View;

import app.ids.StringResIds;

import utility.AnalyticsEvents;

class DoubleClickListener implements View.OnClickListener {
    final RewardDialog dialog;
    final long coins;
    final int mode;

    DoubleClickListener(RewardDialog rewardDialog,int mode,long coins) {
        this.dialog = rewardDialog;
        this.mode = mode;
        this.coins = coins;
    }
    @Override
    public void onClick(View v) {
        AnalyticsEvents.getInstance(dialog.activity.getApplicationContext()).logEvent(AnalyticsEvents.CLICK);
        String message = dialog.activity.getResources().getString(StringResIds.double_reward_message);
        String title;
        // Only home-reward mode gets the home title; every other mode, game reward included, uses
        // the general title.
        if(mode == RewardDialog.MODE_HOME_REWARD)
             title = dialog.activity.getResources().getString(StringResIds.double_reward_title_home);
        else
            title = dialog.activity.getResources().getString(StringResIds.double_reward_title);
        dialog.showConfirm(message, title,new DoubleRewardCallback(this));
    }
}
