package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import utility.HandRecord;
import app.dialog.RoundResultDialog;
import app.ids.ResIds;
import utility.AdShowState;
import utility.CardGroup;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TableTest {

    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    static ArrayList hand(int seat) {
        return Playing.players.get(seat).getItems();
    }

    /** A new HomeScreen from Splash, with its first room picked and PLAY pressed. */
    static HomeScreen pickFirstRoom() {
        HomeScreen home = StartTest.startFromSplash();
        RecyclerView rooms = home.findViewById(ResIds.roomList);
        rooms.measure(2000, 1000);
        rooms.layout(0, 0, 2000, 1000);
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(ResIds.roomCard).performClick();
        run(100);
        home.findViewById(ResIds.roomPlayButton).performClick();
        return home;
    }

    /** The last table started, to take it through its lifecycle when it is left. */
    static ActivityController<Playing> table;

    /** The table that HomeScreen started. */
    static Playing startedTable(HomeScreen home) {
        Intent open = shadowOf(home).getNextStartedActivity();
        table = Robolectric.buildActivity(Playing.class, open).setup();
        return table.get();
    }

    /** Opens the table from HomeScreen's first room. */
    static Playing openTable() {
        return startedTable(pickFirstRoom());
    }

    /** Taps the trump suit button when our seat is choosing trump. */
    static void chooseTrumpIfOurs(Playing playing) {
        View suit = playing.findViewById(R.id.iv_28);
        if (playing.findViewById(R.id.croupier_see).getVisibility() == View.VISIBLE && suit.isClickable()) {
            suit.performClick();
        }
    }

    /** Opens the table and runs its clock until the deal is over (choosing trump if it is ours). */
    static Playing dealtTable() {
        return dealt(openTable());
    }

    /** Runs the table's clock until the deal is over (choosing trump if it is ours). */
    static Playing dealt(Playing playing) {
        for (int i = 0; i < 60 && (hand(0).size() + hand(1).size() + hand(2).size() < 30 || AdShowState.emptyText.isEmpty()); i++) {
            chooseTrumpIfOurs(playing);
            run(500);
        }
        return playing;
    }

    @Test
    public void aDealtGameGivesEachSeatTenCardsAndATrump() {
        Playing playing = dealtTable();
        for (int seat = 0; seat < 3; seat++) {
            assertEquals(10, hand(seat).size());
        }
        assertFalse(AdShowState.emptyText.isEmpty());
        // The right seat's trick counter (the view a trick won by it updates) shows its count.
        assertEquals("0", ((TextView) playing.findViewById(R.id.scoreTeam3)).getText().toString());
    }

    /** A tap at the view's place on the window (its middle, as drawn), as a finger gives it. */
    static void tap(Playing playing, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * view.getScaleX() / 2, y = at[1] + view.getHeight() * view.getScaleY() / 2;
        long t = SystemClock.uptimeMillis();
        playing.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        playing.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(100);
    }

    static void touch(View card, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, fromY, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, toY, 0);
        card.dispatchTouchEvent(down);
        card.dispatchTouchEvent(up);
    }

    /** One step of your play: pull a face-down card when one is offered (round 2 on), swipe
     * a playable card on your turn or to give one back with 11, then run the clock. */
    static void playStep(Playing playing) {
        if (playing.cardIcons[9].isEnabled() && playing.cardIcons[0].getVisibility() == View.VISIBLE) {
            long t = SystemClock.uptimeMillis();
            playing.cardIcons[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        }
        if (playing.isPaused || hand(Playing.SEAT_BOTTOM).size() == 11) {
            for (Object o : new ArrayList(hand(Playing.SEAT_BOTTOM))) {
                CardGroup card = (CardGroup) o;
                if (card.isClickable()) {
                    touch(card, 100, 10);
                    break;
                }
            }
        }
        run(300);
    }

    @Test
    public void aRoundPlayedBySwipingCardsEndsWithTenTricks() {
        Playing playing = dealtTable();
        int records = Playing.placedCards.size();
        for (int i = 0; i < 400 && Playing.placedCards.size() == records; i++) {
            playStep(playing);
        }
        assertTrue(Playing.placedCards.size() > records);
        assertEquals(10, Playing.bottomTricksMade + Playing.leftTricksMade + Playing.rightTricksMade);
        // The round's balances (tricks made minus target) go into the round-result dialog.
        HandRecord row = (HandRecord) Playing.placedCards.get(Playing.placedCards.size() - 1);
        assertEquals(Playing.bottomTricksMade - Playing.bottomTarget, row.getSeat1Change());
        run(5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RoundResultDialog);
        assertTrue(dialog.isShowing());
        // After a round the dialog offers the next deal, not the scoreboard view's Done.
        assertTrue(dialog.findViewById(ResIds.rdresult_BtnDone).getVisibility() != View.VISIBLE);
    }

    /** Plays on through the code's own touch paths until the result dialog of round {@code rounds} shows. */
    static RoundResultDialog playTo(Playing playing, int rounds) {
        for (int i = 0; i < 1000; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof RoundResultDialog && d.isShowing()) {
                if (Playing.placedCards.size() >= rounds) {
                    return (RoundResultDialog) d;
                }
                d.findViewById(ResIds.rdresult_BtnPlayDeal).performClick();
            }
            chooseTrumpIfOurs(playing);
            playStep(playing);
        }
        return null;
    }

    @Test
    public void aGameOfThreeRoundsPlaysToItsEnd() {
        Playing playing = dealtTable();
        int played = GamePreferences.getGamesPlayed();
        int played3 = GamePreferences.getGame3Played();
        float level = GamePreferences.getLevel();
        RoundResultDialog dialog = playTo(playing, 3);
        assertTrue(dialog != null);
        assertEquals(3, Playing.placedCards.size());
        // Game over: the game counts as played, and the dialog offers a new game or exit.
        assertEquals(played + 1, GamePreferences.getGamesPlayed());
        assertEquals(played3 + 1, GamePreferences.getGame3Played());
        // The ranking counts at game over: whoever wins, your level rises (0.1 or 0.2).
        assertTrue(GamePreferences.getLevel() > level);
        assertEquals(View.VISIBLE, dialog.findViewById(ResIds.rdresult_BtndealDec).getVisibility());
        // A game won (settled once more as yours): Continue takes the next stake from the chips won.
        ShadowChoreographer.setPaused(true);
        settle(playing, 2, -1, -1);
        long chips = GamePreferences.getChips();
        // Continue with enough chips deals a new game with an empty score list.
        dialog.findViewById(ResIds.rdresult_BtnPlayDeal).performClick();
        run(6000);
        assertEquals(0, Playing.placedCards.size());
        assertEquals(chips - AdShowState.baseUnit, GamePreferences.getChips());
        // The new game's target totals start again: after its first round, the right seat's
        // total is that round's target.
        dialog = playTo(playing, 1);
        assertEquals("" + ((HandRecord) Playing.placedCards.get(0)).getSeat3Target(),
                ((TextView) dialog.findViewById(ResIds.rdresult_Txt_Stat_A3)).getText().toString());
    }

    @Test
    public void aBotLeadsAndGivesBackItsLowestCardOutsideTrump() {
        Playing playing = dealtTable();
        AdShowState.emptyText = "f";
        playing.playedCards.clear();
        ArrayList cards = new ArrayList(Arrays.asList(playing.createCard("c-13"), playing.createCard("f-8"), playing.createCard("c-12")));
        assertEquals("c-12", playing.selectCard(new ArrayList(cards), Playing.SEAT_LEFT).toString());
        // A bot that pulled a card gives back the first card of its hand as sorted.
        hand(Playing.SEAT_LEFT).clear();
        hand(Playing.SEAT_LEFT).addAll(cards);
        playing.playSortedCard(true, 0);
        assertEquals("c-12", hand(Playing.SEAT_LEFT).get(0).toString());
    }

    /** The winner of a trick whose cards are played in turn from seat {@code lead}. */
    static int winner(Playing playing, String trump, int lead, String... cards) {
        AdShowState.emptyText = trump;
        playing.playedCards.clear();
        for (int seat = 0; seat < cards.length; seat++) {
            playing.playedCards.put((lead + seat) % 3, playing.createCard(cards[seat]));
        }
        return playing.findTrickWinner();
    }

    @Test
    public void trickWinnerRule() {
        Playing playing = dealtTable();
        // 7s high: the two 7s beat trump and the led suit, the black one (spades) above the red one (hearts).
        assertEquals(1, winner(playing, "l", 0, "c-14", "k-15", "l-13"));
        assertEquals(2, winner(playing, "c", 0, "c-14", "k-15", "l-16"));
        // The left bot leads; the 16 in trump keeps the trick from the 15 played after it.
        assertEquals(2, winner(playing, "l", 1, "k-13", "l-16", "k-15"));
        // 7s low: a 7 is a small card of its suit.
        assertEquals(0, winner(playing, "f", 0, "k-13", "k-7", "c-14"));
        // Trump beats the led suit; an off-suit card never wins.
        assertEquals(1, winner(playing, "f", 0, "c-14", "f-8", "c-13"));
        assertEquals(0, winner(playing, "f", 0, "c-8", "k-14", "l-14"));
        assertEquals(2, winner(playing, "f", 0, "c-8", "k-14", "c-9"));
    }

    @Test
    public void targetsRotateEachRound() {
        Playing playing = dealtTable();
        int[][] seen = new int[3][];
        for (int r = 0; r < 3; r++) {
            playing.resetTable();
            seen[r] = new int[]{Playing.bottomTarget, Playing.leftTarget, Playing.rightTarget};
            assertEquals(10, Playing.bottomTarget + Playing.leftTarget + Playing.rightTarget);
        }
        // bottom 5 -> 2 -> 3 -> 5; the others take the replaced value and the one after.
        for (int r = 0; r < 3; r++) {
            int[] before = seen[r], after = seen[(r + 1) % 3];
            int next = before[0] == 5 ? 2 : before[0] == 2 ? 3 : 5;
            assertEquals(next, after[0]);
            assertEquals(before[0], after[1]);
        }
    }

    /** Sets the game-over totals (you, left, right), settles them and runs the clock past the credit. */
    static long[] settle(Playing playing, int you, int left, int right) {
        long chips = GamePreferences.getChips();
        int won = GamePreferences.getGamesWon();
        float level = GamePreferences.getLevel();
        playing.adState.roundTotals[0] = you;
        playing.adState.roundTotals[1] = left;
        playing.adState.roundTotals[2] = right;
        playing.rankSeatsAndAward();
        for (int frame = 0; frame < 200; frame++) {
            run(16);
        }
        return new long[]{GamePreferences.getChips() - chips, GamePreferences.getGamesWon() - won,
                Math.round((GamePreferences.getLevel() - level) * 10)};
    }

    @Test
    public void payoutRule() {
        Playing playing = dealtTable();
        // The winners' confetti never ends: frames come only as the clock is run.
        ShadowChoreographer.setPaused(true);
        playing.roundNumber = 3;
        long unit = AdShowState.baseUnit;
        // You alone first: 3 units, a win, level +0.2.
        assertEquals(Arrays.toString(new long[]{3 * unit, 1, 2}),
                Arrays.toString(settle(playing, 2, -1, -1)));
        // You tied first with the left bot: 3/2 units each, a win, level +0.2.
        assertEquals(Arrays.toString(new long[]{3 * unit / 2, 1, 2}),
                Arrays.toString(settle(playing, 1, 1, -2)));
        // You last: nothing to you, no win, level +0.1.
        assertEquals(Arrays.toString(new long[]{0, 0, 1}),
                Arrays.toString(settle(playing, -3, 2, 1)));
    }
}
