package com.dorlario.doteenpanch;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import adshow.LeaderboardSignIn;
import app.ids.ResIds;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Test
    public void notSignedInTheLeaderboardStaysClosed() {
        HomeScreen home = StartTest.startFromSplash();
        home.findViewById(ResIds.leaderboardButton).performClick();
        new LeaderboardSignIn(home).showLeaderboard();
        new LeaderboardSignIn(home).connectAccount();
        // No leaderboard (request 9004) was opened.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(9004, started.requestCode);
        }
    }
}
