package app.dialog;

import android.view.View;

import app.ids.StringResIds;

import utility.AnalyticsEvents;

/**
 * Opens the confirm dialog whose positive button plays a rewarded ad; doubling happens only when
 * that ad completes.
 */
class DoubleClickListener implements View.OnClickListener {
    final RewardDialog dialog;
    final long coins;
    final int mode;

    DoubleClickListener(RewardDialog RD,int mode,long coins) {
        this.dialog = RD;
        this.mode = mode;
        this.coins = coins;
    }
    @Override
    public void onClick(View v) {
        AnalyticsEvents.getInstance(dialog.activity.getApplicationContext()).logEvent(AnalyticsEvents.CLICK);
        String s = "";
        s= dialog.activity.getResources().getString(StringResIds.double_reward_message);
        String str = "";
        // The home reward mode uses its own title; all other modes share the generic one.
        if(mode == RewardDialog.MODE_HOME_REWARD)
             str = dialog.activity.getResources().getString(StringResIds.double_reward_title_home);
        else
            str = dialog.activity.getResources().getString(StringResIds.double_reward_title);
        dialog.showConfirm(s, str,new DoubleRewardCallback(this));
    }
}
