package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.ids.ResIds;
import app.ids.StringResIds;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

    @Test
    public void leaderboardOpensWithTheStoredHighScore() {
        GamePreferences.setHighestChips(43210);
        // The first start's silent check signs the player in (the account picker's stand-in); the
        // next start finds the player signed in and sends the stored high score.
        StartTest.startFromSplash();
        HomeScreen home = StartTest.startFromSplash();
        home.findViewById(ResIds.leaderboardButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9004, started.requestCode);
        assertEquals(home.getString(StringResIds.leaderboardId), started.intent.getStringExtra("leaderboardId"));
        assertEquals(43210, started.intent.getLongExtra("score", 0));
    }
}
