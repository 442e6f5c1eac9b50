/*
 * Handles a tap on the claim button: it logs a click, closes the reward dialog, then waits 100 ms
 * and posts a claim task. The task goes to the in-game handler or the home-screen handler,
 * depending on where the dialog was opened.
 */
package app.dialog;

import android.view.View;

import com.dorlario.doteenpanch.HomeScreen;
import com.dorlario.doteenpanch.Playing;

import utility.AnalyticsEvents;

class ClaimClickListener implements View.OnClickListener {
    final RewardDialog dialog;
    /**
     * Mode and coin count are copied from the dialog; HomeClaimTask and PlayingClaimTask read both
     * to build their message.
     */
    final int mode;
    final long coins;

    ClaimClickListener(RewardDialog rewardDialog,int mode,long coins) {
        this.dialog = rewardDialog;
        this.mode = mode;
        this.coins = coins;
    }

    @Override
    public void onClick(final View v)
    {
        AnalyticsEvents.getInstance(dialog.activity.getApplicationContext()).logEvent(AnalyticsEvents.CLICK);
        dialog.dialog.dismiss();
        if (dialog.inGame) {
            Playing.gameHandler.postDelayed(new PlayingClaimTask(this), 100L);
        } else {
            HomeScreen.uiHandler.postDelayed(new HomeClaimTask(this), 100L);
        }
    }
}
