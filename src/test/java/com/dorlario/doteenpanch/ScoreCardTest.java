package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.ids.ResIds;
import utility.AdShowState;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScoreCardTest {

    /** One round as the table records it: targets and tricks made of bottom, left and right. */
    static void round(Playing table, int[] target, int[] made) {
        Playing.bottomTarget = target[0];
        Playing.leftTarget = target[1];
        Playing.rightTarget = target[2];
        Playing.bottomTricksMade = made[0];
        Playing.leftTricksMade = made[1];
        Playing.rightTricksMade = made[2];
        table.recordRoundScores();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theScoreCardListsTheTablesRoundsWithTotalsAndExitLeaves() {
        Playing table = Robolectric.buildActivity(Playing.class).setup().get();
        Playing.placedCards.clear();
        // The rounds are recorded as mid-game rounds: the table's own game-over step needs its
        // trick-history pager, which only a played trick sets up. The game is then ended at three.
        AdShowState.roundsPerGame = 9;
        round(table, new int[]{5, 2, 3}, new int[]{6, 1, 3});
        round(table, new int[]{2, 3, 5}, new int[]{2, 4, 4});
        round(table, new int[]{3, 5, 2}, new int[]{2, 4, 4});
        AdShowState.roundsPerGame = 3;

        Scoreboard3p card = Robolectric.buildActivity(Scoreboard3p.class,
                new Intent(table, Scoreboard3p.class)).setup().get();
        ListView list = card.findViewById(R.id.lvScores);
        assertEquals(5, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("# 2", text(second, R.id.Round_no));
        assertEquals("3", text(second, R.id.S_LISTtvUser2BidHand));
        assertEquals("4", text(second, R.id.S_LISTtvUser2Points));
        assertEquals("+1", text(second, R.id.S_LISTtvUser2difference));
        assertEquals("-1", text(list.getAdapter().getView(0, null, list), R.id.S_LISTtvUser2difference));
        // Targets, tricks made and change summed over the three rounds, per seat.
        assertEquals("10 10 0", text(card.getWindow().getDecorView(), R.id.tvUSer1Pts) + " "
                + text(card.getWindow().getDecorView(), R.id.tvUSer1total) + " "
                + text(card.getWindow().getDecorView(), R.id.tvUSer1DiffTotal));
        assertEquals("9 -1", text(card.getWindow().getDecorView(), R.id.tvUSer2total) + " "
                + text(card.getWindow().getDecorView(), R.id.tvUSer2DiffTotal));
        assertEquals("11 +1", text(card.getWindow().getDecorView(), R.id.tvUSer3total) + " "
                + text(card.getWindow().getDecorView(), R.id.tvUSer3DiffTotal));
        // The winner is tagged by the summed changes: the right seat, though all targets sum to 10.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.ivWinnerTagOne).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivWinnerTagThree).getVisibility());

        View exit = card.findViewById(R.id.btnExitGame);
        assertEquals(View.VISIBLE, exit.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        exit.performClick();
        assertTrue(card.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(table.isFinishing());
        assertEquals(0, Playing.placedCards.size());
    }

    @Test
    public void theGameOverWinnerBlinksUntilTheResultIsClosed() {
        // Animation frames follow the clock, so the blink is seen mid-way.
        ShadowChoreographer.setPaused(true);
        Playing table = Robolectric.buildActivity(Playing.class).setup().get();
        Playing.placedCards.clear();
        AdShowState.roundsPerGame = 9;
        round(table, new int[]{5, 2, 3}, new int[]{6, 1, 3});
        AdShowState.roundsPerGame = 1;
        // The menu's scoreboard at game over: your seat (+1) is the winner and blinks.
        table.findViewById(ResIds.btnScoreboard).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        View tag = result.findViewById(ResIds.rdresult_imgIndicator1);
        TableTest.run(100);
        float alpha = tag.getAlpha();
        TableTest.run(100);
        assertNotEquals(alpha, tag.getAlpha(), 0f);
        result.findViewById(ResIds.rdresult_BtnDone).performClick();
        alpha = tag.getAlpha();
        TableTest.run(100);
        assertEquals(alpha, tag.getAlpha(), 0f);
    }
}
