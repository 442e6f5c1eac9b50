package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

import app.ids.ResIds;
import utility.AdShowState;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SaveTest {

    // Trump, targets, tricks made, round records and the three hands, as one line.
    static String table() {
        StringBuilder s = new StringBuilder(AdShowState.emptyText);
        s.append(' ').append(Playing.currentTurn).append(Playing.bidsLost).append(Playing.lastZ)
                .append(' ').append(Playing.bidsMade).append(Playing.leftPoints).append(Playing.pendingCount2)
                .append(' ').append(Playing.placedCards.size());
        for (int seat = 0; seat < 3; seat++) {
            s.append(' ').append(TableTest.hand(seat));
        }
        return s.toString();
    }

    static int tricks() {
        return Playing.bidsMade + Playing.leftPoints + Playing.pendingCount2;
    }

    // Plays by swiping until the given number of tricks has been taken.
    static void playTricks(Playing playing, int tricks) {
        for (int i = 0; i < 400 && tricks() < tricks; i++) {
            TableTest.playStep(playing);
        }
    }

    // A new HomeScreen, its first room, and RESUME in the saved-table dialog.
    static Playing resumeFromHome() {
        HomeScreen home = TableTest.pickFirstRoom();
        ShadowDialog.getLatestDialog().findViewById(ResIds.positiveButton).performClick();
        TableTest.run(100);
        return TableTest.startedTable(home);
    }

    @Test
    public void aTableSavedMidRoundResumesWithTheSameGame() {
        Playing playing = TableTest.dealtTable();
        playTricks(playing, 3);
        TableTest.run(3000);
        String before = table();
        // Leave through the menu's Save & Exit.
        playing.onBackPressed();
        TableMenuTest.click(playing, ResIds.btnNewGame);
        ShadowDialog.getLatestDialog().findViewById(ResIds.negativeButton).performClick();
        assertTrue(playing.isFinishing());
        assertTrue(GamePreferences.isGameSaved());

        Playing resumed = resumeFromHome();
        TableTest.run(1500);
        assertEquals(before, table());
        assertEquals(View.GONE, resumed.findViewById(ResIds.resumeOverlay).getVisibility());
        playTricks(resumed, 5);
        assertEquals(5, tricks());
    }

    @Test
    public void aBrokenSaveShowsTheFailureAndDealsAFreshRound() throws Exception {
        StartTest.startFromSplash();
        GamePreferences.setGameSavedFlag(true);
        FileWriter out = new FileWriter(new File(
                org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), AdShowState.dataFileKey + ".json"));
        out.write("{\"round\":0}");
        out.close();

        Playing playing = resumeFromHome();
        TableTest.run(1100);
        assertEquals(View.VISIBLE, playing.findViewById(ResIds.loadingOverlay).getVisibility());
        TableTest.run(2000);
        assertEquals(View.GONE, playing.findViewById(ResIds.loadingOverlay).getVisibility());
        assertFalse(playing.isFinishing());
        // GameOverCheck starts a new round: the deal begins.
        TableTest.run(6000);
        assertTrue(TableTest.hand(Playing.SEAT_BOTTOM).size() > 0);
    }
}
