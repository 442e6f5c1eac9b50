/*
 * Covers app start-up and the home screen. startFromSplash is shared by the other test classes: it
 * resets a static table flag and runs Splash. It then advances the clock 3 s, checks that Splash
 * started HomeScreen, and builds HomeScreen from that intent. The other tests check stored chips
 * and name on home, room and stake selection, and the restart rule. Under that rule, any listed
 * screen resumed under a different stored player id finishes and restarts through Splash.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.ids.ResIds;
import utility.AdShowState;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static HomeScreen startFromSplash() {
        // Each test starts as a fresh process would: the table's between-rounds flag is a static.
        Playing.hasScores = false;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The 3 s advance is what the following assertion relies on for Splash to have started
        // HomeScreen.
        shadowOf(Looper.getMainLooper()).idleFor(3000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        // Built from Splash's intent, so HomeScreen gets whatever extras Splash put on it.
        return Robolectric.buildActivity(HomeScreen.class, next).setup().get();
    }

    @Test
    public void splashOpensHomeScreenWithStoredChips() {
        GamePreferences.setChips(123456);
        HomeScreen home = startFromSplash();
        // A stored 123456 is shown with grouping separators as "123,456".
        assertEquals("123,456", ((TextView) home.findViewById(ResIds.homeChips)).getText().toString());
        assertEquals("Guest", ((TextView) home.findViewById(ResIds.homeName)).getText().toString());
        assertNotNull(GamePreferences.adShowHelper);
    }

    @Test
    public void pickingARoomAndStakeSetsRequiredCoins() {
        HomeScreen home = startFromSplash();
        RecyclerView rooms = home.findViewById(ResIds.roomList);
        // Plain ints act as UNSPECIFIED measure specs. Laying the list out at a size is what makes
        // it bind view holders, so findViewHolderForAdapterPosition returns non-null.
        rooms.measure(2000, 1000);
        rooms.layout(0, 0, 2000, 1000);
        rooms.findViewHolderForAdapterPosition(1).itemView.findViewById(ResIds.roomCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(ResIds.animationOverlay).getVisibility());
        // Room 1 starts at a stake of 1000; with the seek bar at progress 3 the test expects 4000,
        // shown compactly as "4.0K".
        assertEquals(1000, home.requiredCoins);
        ((SeekBar) home.findViewById(ResIds.betSeekBar)).setProgress(3);
        assertEquals(4000, home.requiredCoins);
        assertEquals("4.0K", ((TextView) home.findViewById(ResIds.betAmountText)).getText().toString());
        home.findViewById(ResIds.roomPlayButton).performClick();
        // PLAY copies the home screen's required coins into the static AdShowState value before
        // Playing is started.
        assertEquals(4000, AdShowState.requiredCoins);
        assertEquals(Playing.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScreenResumedInANewProcessRestartsOnceThroughSplash() {
        startFromSplash();
        for (Class<? extends Activity> screen : Arrays.asList(Minigames.class, MySpinnerClass.class, PlayMinigames.class,
                GiftStore.class, Help.class, UserProfilenew.class, EditProfile.class, Playing.class)) {
            // Setup and then pause, so the resume below is the next lifecycle step and runs the
            // screen's resume check.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup().pause();
            // A stored id differing from the current pid makes the resume look like a new process.
            // The screen must finish and start Splash exactly once, and the null check rules out a
            // second start.
            GamePreferences.setPlayerId(android.os.Process.myPid() + 1);
            controller.resume();
            assertTrue(controller.get().isFinishing());
            assertEquals(Splash.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
            // Restores the matching id so the next screen in the loop starts from a normal state.
            GamePreferences.setPlayerId(android.os.Process.myPid());
        }
    }
}
