package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.dialog.RewardDialog;
import app.ids.ResIds;
import utility.AdShowState;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    // HomeScreen from Splash, with the ad stand-in's ads loaded.
    static HomeScreen startHome() throws InterruptedException {
        GamePreferences.listener = null;
        HomeScreen.pendingCoinReward = false;
        HomeScreen home = StartTest.startFromSplash();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    // Says yes to the latest confirm dialog (its positive button shows the rewarded ad).
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
    }

    static String shownChips(HomeScreen home) {
        return ((TextView) home.findViewById(ResIds.homeChips)).getText().toString();
    }

    @Test
    public void claimAddsTheRewardAndDoubleAddsTwiceItAfterTheVideo() throws InterruptedException {
        // The first start offers the welcome gift.
        GamePreferences.setChips(500);
        HomeScreen home = startHome();
        ShadowDialog.getLatestDialog().findViewById(ResIds.btn_claim).performClick();
        idle(200);
        assertEquals(1500, GamePreferences.getChips());
        assertEquals("1,500", shownChips(home));

        new RewardDialog(false, home, RewardDialog.MODE_HOME_REWARD, 500);
        ShadowDialog.getLatestDialog().findViewById(ResIds.btn_double).performClick();
        confirm();
        assertEquals(2500, GamePreferences.getChips());
        assertEquals("2,500", shownChips(home));
    }

    @Test
    public void dailyRewardCreditsOnceADay() throws InterruptedException {
        GamePreferences.setFirstTimeLogin(false);
        GamePreferences.setChips(1000);
        HomeScreen home = startHome();
        Dialog daily = ShadowDialog.getLatestDialog();
        daily.findViewById(ResIds.claimButton).performClick();
        idle(100);
        assertFalse(daily.isShowing());
        assertEquals(1100, GamePreferences.getChips());
        assertEquals("1,100", shownChips(home));

        // Opened again the same day: no second reward.
        startHome();
        assertSame(daily, ShadowDialog.getLatestDialog());
        assertEquals(1100, GamePreferences.getChips());
    }

    @Test
    public void dailyRewardRunsOnFromYesterday() throws InterruptedException {
        GamePreferences.setFirstTimeLogin(false);
        GamePreferences.setChips(1000);
        GamePreferences.setDayStamp(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1);
        GamePreferences.setAttempts(2);
        startHome();
        ShadowDialog.getLatestDialog().findViewById(ResIds.closeButton).performClick();
        idle(100);
        // The third day pays 500.
        assertEquals(1500, GamePreferences.getChips());
    }

    @Test
    public void spinAddsTheSegmentTheWheelStopsOn() throws InterruptedException {
        HomeScreen home = startHome();
        GamePreferences.setChips(1000);
        home.findViewById(ResIds.homeSpinButton).performClick();
        MySpinnerClass spinner = Robolectric.buildActivity(MySpinnerClass.class, shadowOf(home).getNextStartedActivity()).setup().get();
        spinner.findViewById(R.id.spin_buttn).performClick();
        idle(100);
        confirm();
        idle(6000);
        long won = GamePreferences.getChips() - 1000;
        assertEquals(spinner.getSegmentAngle((int) won), -spinner.wheelView.getRotation(), 0.01f);
        assertEquals(AdShowState.formatCoins(won, false), ((TextView) ShadowDialog.getLatestDialog().findViewById(ResIds.txt_claim_value)).getText().toString());
    }

    @Test
    public void levelUpClaimAddsChipsPlusLevelTimesHundred() throws InterruptedException {
        GamePreferences.setChips(1000);
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        GamePreferences.setLevel(3f);
        controller.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(ResIds.positiveButton).performClick();
        assertEquals(1000 + 300, (long) GamePreferences.getChips());
    }
}
