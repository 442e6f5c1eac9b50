package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

import utility.HandRecord;
import app.ids.ResIds;
import app.save.ActionCodes;
import app.save.SaveKeys;
import app.save.SaveReader;
import utility.AdShowState;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SaveTest {

    // Trump, targets, tricks made, round records and the three hands, as one line.
    static String table() {
        StringBuilder s = new StringBuilder(AdShowState.emptyText);
        s.append(' ').append(Playing.bottomTarget).append(Playing.leftTarget).append(Playing.rightTarget)
                .append(' ').append(Playing.bottomTricksMade).append(Playing.leftTricksMade).append(Playing.rightTricksMade)
                .append(' ').append(Playing.placedCards.size());
        for (Object o : Playing.placedCards) {
            HandRecord r = (HandRecord) o;
            s.append(' ').append(r.getSeat1Change()).append('/').append(r.getSeat2Change()).append('/').append(r.getSeat3Change());
        }
        for (int seat = 0; seat < 3; seat++) {
            s.append(' ').append(TableTest.hand(seat));
        }
        return s.toString();
    }

    static int tricks() {
        return Playing.bottomTricksMade + Playing.leftTricksMade + Playing.rightTricksMade;
    }

    // Plays by swiping until the given number of tricks has been taken.
    static void playTricks(Playing playing, int tricks) {
        for (int i = 0; i < 400 && tricks() < tricks; i++) {
            TableTest.chooseTrumpIfOurs(playing);
            TableTest.playStep(playing);
        }
    }

    // Leaves through the menu's leave dialog (Exit or Save & Exit); the finished table is then
    // destroyed as Android does.
    static void leave(Playing playing, int button) {
        playing.onBackPressed();
        playing.findViewById(ResIds.btnNewGame).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        assertTrue(playing.isFinishing());
        TableTest.table.pause().stop().destroy();
    }

    static void saveAndExit(Playing playing) {
        leave(playing, ResIds.negativeButton);
        assertTrue(GamePreferences.isGameSaved());
    }

    // Runs the table's clock (choosing trump when it is ours) until it saves the given step.
    static void runTo(Playing playing, int step) {
        for (int i = 0; i < 300 && playing.phaseCode != step; i++) {
            TableTest.chooseTrumpIfOurs(playing);
            TableTest.run(50);
        }
        assertEquals(step, playing.phaseCode);
    }

    static HomeScreen home;

    // A new HomeScreen, its first room, and RESUME in the saved-table dialog.
    static Playing resumeFromHome() {
        home = TableTest.pickFirstRoom();
        ShadowDialog.getLatestDialog().findViewById(ResIds.positiveButton).performClick();
        TableTest.run(100);
        return TableTest.startedTable(home);
    }

    @Test
    public void aTableSavedMidRoundResumesWithTheSameGame() throws Exception {
        // Round 2, so that there is a round record to bring back.
        Playing playing = TableTest.dealtTable();
        TableTest.playTo(playing, 1).findViewById(ResIds.rdresult_BtnPlayDeal).performClick();
        for (int i = 0; i < 100 && tricks() > 0; i++) {
            TableTest.run(100);
        }
        playTricks(playing, 3);
        TableTest.run(3000);
        String before = table();
        saveAndExit(playing);
        // The score file holds the round's record: its number, then its nine values.
        JSONObject saved = SaveReader.loadSaveJson(RuntimeEnvironment.getApplication(), true)
                .getJSONArray(SaveKeys.scoreCardsKey).getJSONObject(0);
        JSONArray values = saved.getJSONArray(SaveKeys.scoreValuesKey);
        HandRecord record = (HandRecord) Playing.placedCards.get(0);
        assertEquals("1 " + record.getSeat1Target() + " " + record.getSeat3Change(),
                saved.getInt(SaveKeys.scoreRoundKey) + " " + values.getInt(0) + " " + values.getInt(8));

        Playing resumed = resumeFromHome();
        TableTest.run(1500);
        assertEquals(before, table());
        assertEquals(View.GONE, resumed.findViewById(ResIds.resumeOverlay).getVisibility());
        // Your cards lie within the frame that holds them, and your tricks/target show.
        for (Object card : TableTest.hand(Playing.SEAT_BOTTOM)) {
            View frame = (View) ((View) card).getParent();
            assertTrue(((View) card).getX() + ((View) card).getWidth() <= frame.getWidth());
        }
        assertEquals(Playing.bottomTricksMade + "/" + Playing.bottomTarget, text(resumed, ResIds.resId2131363047)
                + text(resumed, ResIds.scoreTeam1) + text(resumed, ResIds.kingName));
        playTricks(resumed, 5);
        assertEquals(5, tricks());

        // Exit from the resumed table, then PLAY: a new game, dealt 10 cards each.
        leave(resumed, ResIds.positiveButton);
        home.findViewById(ResIds.roomPlayButton).performClick();
        TableTest.dealt(TableTest.startedTable(home));
        assertEquals("10 10 10", TableTest.hand(0).size() + " " + TableTest.hand(1).size() + " " + TableTest.hand(2).size());
    }

    @Test
    public void aTableSavedBetweenYourTwoPullsResumesWithTheFirstExchangeMade() {
        Playing playing = CardPullTest.secondDeal(2, 0, -2);
        CardPullTest.pullAndGive(playing, 0);
        for (int i = 0; i < 100 && !playing.cardIcons[9].isEnabled(); i++) {
            TableTest.run(300);
        }
        String given = table();
        saveAndExit(playing);
        resumeFromHome();
        TableTest.run(1500);
        assertEquals(given, table());
    }

    static String text(Playing playing, int id) {
        return ((TextView) playing.findViewById(id)).getText().toString();
    }

    @Test
    public void aFinishedGameIsNotOfferedForResume() {
        Playing playing = TableTest.dealtTable();
        TableTest.playTo(playing, 3).findViewById(ResIds.rdresult_BtndealDec).performClick();
        TableTest.table.pause().stop().destroy();
        // PLAY opens a new table at once, with no saved-game prompt.
        HomeScreen home = TableTest.pickFirstRoom();
        assertTrue(shadowOf(home).getNextStartedActivity() != null);
    }

    @Test
    public void aSaveBetweenTurnsResumesAtItsStep() {
        // Trump about to be chosen: the same five cards each, then trump and the second five.
        Playing playing = TableTest.openTable();
        runTo(playing, ActionCodes.roundEnd);
        String dealt = table();
        saveAndExit(playing);
        playing = resumeFromHome();
        TableTest.run(1500);
        assertEquals(dealt, table());
        runTo(playing, ActionCodes.TRUMP_CHOSEN);
        String trump = AdShowState.emptyText;
        saveAndExit(playing);
        playing = resumeFromHome();
        for (int i = 0; i < 30 && TableTest.hand(Playing.SEAT_BOTTOM).size() < 10; i++) {
            TableTest.run(500);
        }
        assertEquals(trump, AdShowState.emptyText);
        assertEquals(30, TableTest.hand(0).size() + TableTest.hand(1).size() + TableTest.hand(2).size());

        // Round over, left by the result dialog's Exit: the next round comes with the record kept.
        TableTest.playTo(playing, 1).findViewById(ResIds.rdresult_BtndealDec).performClick();
        TableTest.table.pause().stop().destroy();
        String record = table().split(" ")[4];
        int target = Playing.bottomTarget;
        playing = resumeFromHome();
        runTo(playing, ActionCodes.roundEnd);
        assertEquals(record, table().split(" ")[4]);
        assertEquals(target == 5 ? 2 : target == 2 ? 3 : 5, Playing.bottomTarget);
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
