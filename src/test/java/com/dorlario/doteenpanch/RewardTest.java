/*
 * Exercises the home screen's coin, diamond and level rewards under Robolectric; each test seeds
 * GamePreferences before starting and reads it afterwards. startHome resets two static fields,
 * starts from the splash and pumps the looper so the ads load. openSpinner and spin drive the
 * wheel activity through its ad confirmation to its stop, and comeBack pauses and resumes the home
 * screen so its resume work runs again. Assertions check the stored totals, the shown text, and
 * whether the latest dialog is the same instance, which proves that no new dialog was opened.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialog.RewardDialog;
import app.ids.ResIds;
import app.ids.StringResIds;
import utility.AdShowState;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    // HomeScreen from Splash, with the ad stand-in's ads loaded.
    static HomeScreen startHome() throws InterruptedException {
        // Both fields are static, so they are reset here to keep state from an earlier start out
        // of this one.
        GamePreferences.adShowHelper = null;
        HomeScreen.pendingCoinReward = false;
        HomeScreen home = StartTest.startFromSplash();
        // Twenty-five rounds of a 20 ms sleep plus an idle, about half a second in all, give
        // background ad loading time to post its results to the main looper.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    static void idle(long ms) {
        // This advances the main looper's clock by ms, running every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    // Says yes to the latest confirm dialog (its positive button shows the rewarded ad).
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The ad's posted tasks get 200 ms of looper time to run.
        idle(200);
    }

    // Opens the spin wheel from the home screen.
    static MySpinnerClass openSpinner(HomeScreen home) {
        home.findViewById(ResIds.homeSpinButton).performClick();
        // The wheel is built from the intent the home screen started, as Android would launch it.
        return Robolectric.buildActivity(MySpinnerClass.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    // Spins the wheel, as far as its stop and its reward.
    static void spin(MySpinnerClass spinner) {
        spinner.findViewById(R.id.spin_buttn).performClick();
        // The spin asks for confirmation first; only after confirm do 6000 ms let the wheel reach
        // its stop and show the reward.
        idle(100);
        confirm();
        idle(6000);
    }

    // The home screen shows again, as when the user comes back to it.
    static void comeBack(HomeScreen home) {
        // Pausing and then resuming makes the home screen's resume logic run again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    }

    static String shownChips(HomeScreen home) {
        return ((TextView) home.findViewById(ResIds.homeChips)).getText().toString();
    }

    @Test
    public void claimAddsTheRewardAndDoubleAddsTwiceItAfterTheVideo() throws InterruptedException {
        // The first start offers the welcome gift.
        GamePreferences.setChips(500);
        HomeScreen home = startHome();
        // The first start shows the welcome gift as the latest dialog; claiming it takes the 500
        // to 1500.
        ShadowDialog.getLatestDialog().findViewById(ResIds.btn_claim).performClick();
        idle(200);
        assertEquals(1500, GamePreferences.getChips());
        assertEquals("1,500", shownChips(home));

        // A 500 reward in home mode: the double button plus the confirmed ad adds twice that, so
        // 1500 + 1000 = 2500.
        new RewardDialog(false, home, RewardDialog.MODE_HOME_REWARD, 500);
        ShadowDialog.getLatestDialog().findViewById(ResIds.btn_double).performClick();
        confirm();
        assertEquals(2500, GamePreferences.getChips());
        assertEquals("2,500", shownChips(home));
    }

    @Test
    public void dailyRewardCreditsOnceADay() throws InterruptedException {
        // Without a first login, the daily dialog shows instead of the welcome gift, and its claim
        // adds 100, taking 1000 to 1100.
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
        // The same instance means the second start opened no new dialog.
        assertSame(daily, ShadowDialog.getLatestDialog());
        assertEquals(1100, GamePreferences.getChips());
    }

    @Test
    public void dailyRewardRunsOnFromYesterdayAcrossNewYear() throws InterruptedException {
        HomeScreen home = startHome();
        // The chips are set after startHome, so the sum starts at 1000 whatever the start itself
        // credited.
        GamePreferences.setChips(1000);
        // The second day's reward was shown on 31 December.
        GamePreferences.setLastShownDay(31);
        GamePreferences.setLastShownMonth(Calendar.DECEMBER);
        GamePreferences.setLastShownYear(2026);
        GamePreferences.setAttempts(2);
        // Passing the calendar in lets the test choose the day after the last shown one, across a
        // year change; with attempts at 2, this is the third day.
        home.showRewards(new GregorianCalendar(2027, Calendar.JANUARY, 1));
        ShadowDialog.getLatestDialog().findViewById(ResIds.closeButton).performClick();
        idle(100);
        // The third day pays 500.
        assertEquals(1500, GamePreferences.getChips());
    }

    @Test
    public void spinAddsTheSegmentTheWheelStopsOn() throws InterruptedException {
        HomeScreen home = startHome();
        GamePreferences.setChips(1000);
        MySpinnerClass spinner = openSpinner(home);
        spin(spinner);
        // The gain is the segment's value; the wheel must rest at minus that segment's angle,
        // within 0.01.
        long won = GamePreferences.getChips() - 1000;
        assertEquals(spinner.getSegmentAngle((int) won), -spinner.wheelView.getRotation(), 0.01f);
        assertEquals(AdShowState.formatCoins(won, false), ((TextView) ShadowDialog.getLatestDialog().findViewById(ResIds.txt_claim_value)).getText().toString());
    }

    @Test
    public void theSpinThatReachesAnAchievementAndAQuestShowsTheirBannersOneAfterTheOther() throws InterruptedException {
        // Both counters are one short of their maxima, so a single spin reaches both.
        GamePreferences.setProgress11(HomeScreen.progressMax - 1);
        GamePreferences.setQuest3Progress(HomeScreen.questMax - 1);
        MySpinnerClass spinner = openSpinner(startHome());
        final List<String> shown = new ArrayList<>();
        ((ViewGroup) spinner.findViewById(ResIds.resId2131362315)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View banner) {
                shown.add("+" + ((TextView) banner.findViewById(ResIds.resId2131362999)).getText());
            }

            @Override
            public void onChildViewRemoved(View parent, View banner) {
                shown.add("-" + ((TextView) banner.findViewById(ResIds.resId2131362999)).getText());
            }
        });
        spin(spinner);
        // Each banner is removed before the next one is added.
        assertEquals(Arrays.asList("+ACHIEVEMENT UNCLOCKED", "-ACHIEVEMENT UNCLOCKED", "+QUEST UNCLOCKED", "-QUEST UNCLOCKED"), shown);
    }

    @Test
    public void theAchievementTheSpinReachesIsClaimedAtHomeForOneDiamondOnce() throws InterruptedException {
        GamePreferences.setProgress11(HomeScreen.progressMax - 1);
        HomeScreen home = startHome();
        int diamonds = GamePreferences.getDiamonds();
        MySpinnerClass spinner = openSpinner(home);
        spin(spinner);
        // Leaving the wheel and then resuming home brings up the achievement claim.
        spinner.findViewById(R.id.download_buttn).performClick();
        comeBack(home);
        Dialog claim = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(StringResIds.achievementReward), ((TextView) claim.findViewById(ResIds.messageText)).getText().toString());
        claim.findViewById(ResIds.positiveButton).performClick();
        assertEquals(String.valueOf(diamonds + 1), ((TextView) home.findViewById(ResIds.homeDiamonds)).getText().toString());
        // A second resume opens no new dialog and the count stays at one more diamond, so the
        // claim pays out once.
        comeBack(home);
        assertSame(claim, ShadowDialog.getLatestDialog());
        assertEquals(diamonds + 1, GamePreferences.getDiamonds());
    }

    @Test
    public void aQuestClaimClosedWithBackIsOfferedAgainAndPaidOnce() {
        // The quest is already at its maximum, so setup shows the claim dialog at once.
        GamePreferences.setQuest2Progress(HomeScreen.questMax);
        int diamonds = GamePreferences.getDiamonds();
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        Dialog claim = ShadowDialog.getLatestDialog();
        assertEquals("OK", ((Button) claim.findViewById(ResIds.positiveButton)).getText().toString());
        // Back closes the dialog without paying, so the next resume offers a new one.
        claim.onBackPressed();
        controller.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(claim, again);
        again.findViewById(ResIds.positiveButton).performClick();
        controller.pause().resume();
        assertSame(again, ShadowDialog.getLatestDialog());
        assertEquals(diamonds + 1, GamePreferences.getDiamonds());
    }

    @Test
    public void levelUpClaimAddsChipsPlusLevelTimesHundred() throws InterruptedException {
        GamePreferences.setChips(1000);
        GamePreferences.setHighestChips(5000);
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        // The level is raised after setup, so the resume below shows the level-up claim, which
        // pays 3 × 100 = 300 on top of 1000.
        GamePreferences.setLevel(3f);
        controller.pause().resume();
        // Closed with back, it is offered again.
        Dialog closed = ShadowDialog.getLatestDialog();
        closed.onBackPressed();
        controller.pause().resume();
        assertNotSame(closed, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(ResIds.positiveButton).performClick();
        assertEquals(1000 + 300, (long) GamePreferences.getChips());
        // With true, formatCompact gives the same text the home screen shows for chips.
        assertEquals(AdShowState.formatCompact(1000 + 300, true), shownChips(controller.get()));
    }
}
