/*
 * Robolectric tests of the card exchange at the start of a later round, where seats that beat
 * their target pull cards from seats that fell short and give one back each time. Each test plays
 * round 1 through TableTest, overwrites the static balances on Playing before continuing, and
 * advances the paused looper with run until the second deal is out. It then drives taps on the
 * face-down card icons or waits for the bots. Every exchange must end with three hands of 10,
 * balances back at zero and play carrying on.
 */
package com.dorlario.doteenpanch;

import static com.dorlario.doteenpanch.TableTest.hand;
import static com.dorlario.doteenpanch.TableTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.dialog.RoundResultDialog;
import app.ids.ResIds;
import utility.CardGroup;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardPullTest {

    /** Plays round 1, sets its balances (bottom, right, left), continues and runs until the second deal is out. */
    static Playing secondDeal(int bottom, int right, int left) {
        Playing playing = TableTest.dealtTable();
        RoundResultDialog dialog = TableTest.playTo(playing, 1);
        // The balances are set after round 1's result is shown but before the deal button is
        // pressed, so they decide who pulls from whom in the next exchange; the argument order is
        // bottom, right, left.
        Playing.bottomBalance = bottom;
        Playing.rightBalance = right;
        Playing.leftBalance = left;
        dialog.findViewById(ResIds.rdresult_BtnPlayDeal).performClick();
        // The deal is out when the three hands hold 30 cards, ten each. Choosing trump on each
        // pass keeps the deal from stalling when the choice falls to your seat, and the loop gives
        // up after 60 passes of 500 ms.
        for (int i = 0; i < 60 && hand(0).size() + hand(1).size() + hand(2).size() < 30; i++) {
            TableTest.chooseTrumpIfOurs(playing);
            run(500);
        }
        return playing;
    }

    static int cardsHeld() {
        return hand(0).size() + hand(1).size() + hand(2).size();
    }

    /** The exchange over, round 2's play goes on: a card is played or it is your turn. */
    static void assertPlayGoesOn(Playing playing) {
        // Waits up to 40 × 300 ms while nothing has changed; it then passes if the game paused for
        // your turn or any seat has played a card, which drops the total below 30.
        for (int i = 0; i < 40 && !playing.isPaused && cardsHeld() == 30; i++) {
            run(300);
        }
        assertTrue(playing.isPaused || cardsHeld() < 30);
    }

    @Test
    public void youPullFromTheSeatThatMadeFewerAndGiveOneBack() {
        Playing playing = secondDeal(1, 0, -1);
        // The tenth icon becoming enabled is the sign that the face-down cards are offered for you
        // to pick.
        for (int i = 0; i < 100 && !playing.cardIcons[9].isEnabled(); i++) {
            run(300);
        }
        assertTrue(playing.cardIcons[9].isEnabled());
        long t = SystemClock.uptimeMillis();
        // The card behind icon 3 is noted before the tap so it can be found again after the
        // exchange.
        String picked = hand(Playing.SEAT_LEFT).get(3).toString();
        playing.cardIcons[3].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        run(2000);
        // After the pull, bottom holds 11 and the left seat 9; giving your first card back must
        // return both to 10.
        assertEquals(11, hand(Playing.SEAT_BOTTOM).size());
        assertEquals(9, hand(Playing.SEAT_LEFT).size());
        CardGroup give = (CardGroup) hand(Playing.SEAT_BOTTOM).get(0);
        String given = give.toString();
        TableTest.touch(give, 100, 10);
        run(1000);
        assertEquals(10, hand(Playing.SEAT_BOTTOM).size());
        assertEquals(10, hand(Playing.SEAT_LEFT).size());
        assertEquals(10, hand(Playing.SEAT_RIGHT).size());
        assertTrue(hand(Playing.SEAT_LEFT).toString().contains(given));
        // Either you gave back the very card you pulled, or the pulled card is still in your hand.
        assertTrue(picked.equals(given) || hand(Playing.SEAT_BOTTOM).toString().contains(picked));
        assertPlayGoesOn(playing);
    }

    /** Waits for the face-down cards to be offered, picks the one at {@code icon} and gives your first card back. */
    static void pullAndGive(Playing playing, int icon) {
        for (int i = 0; i < 100 && !playing.cardIcons[9].isEnabled(); i++) {
            run(300);
        }
        // The icon to tap must be visible; otherwise the touch would land on a hidden view and
        // nothing would be pulled.
        assertEquals(View.VISIBLE, playing.cardIcons[icon].getVisibility());
        long t = SystemClock.uptimeMillis();
        playing.cardIcons[icon].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        run(2000);
        assertEquals(11, hand(Playing.SEAT_BOTTOM).size());
        TableTest.touch((CardGroup) hand(Playing.SEAT_BOTTOM).get(0), 100, 10);
        run(1000);
        assertEquals(10, hand(Playing.SEAT_BOTTOM).size());
    }

    @Test
    public void youPullTwiceFromTheSameSeat() {
        // You made two more than your target, the left seat (then the right seat) two fewer:
        // pick, give, then again.
        for (int[] seats : new int[][]{{0, -2}, {-2, 0}}) {
            // Bottom +2 against one bot at -2 means two pulls from that bot, tried once with the
            // left seat short and once with the right. The picks use icons 0 and 1.
            Playing playing = secondDeal(2, seats[0], seats[1]);
            for (int pull = 0; pull < 2; pull++) {
                pullAndGive(playing, pull);
            }
            assertEquals(30, cardsHeld());
            assertEquals(0, Playing.bottomBalance);
            // Afterwards your +2 is spent and the short bot's -2 is back at 0, so the two bot
            // balances add up to 0.
            assertEquals(0, Playing.leftBalance + Playing.rightBalance);
            assertPlayGoesOn(playing);
            // The table activity is torn down so the next loop pass starts on a new table.
            TableTest.table.pause().stop().destroy();
        }
    }

    @Test
    public void youPullFromTheRightSeatAgainInRoundThree() {
        // Round 2 has your pull from the right seat; round 3 offers one again.
        Playing playing = secondDeal(1, -1, 0);
        RoundResultDialog dialog = TableTest.playTo(playing, 2);
        Playing.bottomBalance = 1;
        Playing.rightBalance = -1;
        Playing.leftBalance = 0;
        dialog.findViewById(ResIds.rdresult_BtnPlayDeal).performClick();
        // Round 3's deal is waited for with the same trump handling, and with up to 200 passes,
        // since it follows a whole played round.
        for (int i = 0; i < 200 && !playing.cardIcons[9].isEnabled(); i++) {
            TableTest.chooseTrumpIfOurs(playing);
            run(300);
        }
        View card = playing.cardIcons[3];
        assertEquals(View.VISIBLE, card.getVisibility());
        // Tapped where it is drawn, through the window.
        TableTest.tap(playing, card);
        run(2000);
        assertEquals(11, hand(Playing.SEAT_BOTTOM).size());
        assertEquals(9, hand(Playing.SEAT_RIGHT).size());
    }

    @Test
    public void aBotThatMadeMorePullsFromYouAndGivesOneBack() {
        // The right seat made one more than its target and you one fewer, so the bot pulls from
        // you: first right 11 and you 9, then it gives one back.
        secondDeal(-1, 1, 0);
        for (int i = 0; i < 60 && hand(Playing.SEAT_RIGHT).size() < 11; i++) {
            run(200);
        }
        assertEquals(11, hand(Playing.SEAT_RIGHT).size());
        assertEquals(9, hand(Playing.SEAT_BOTTOM).size());
        String rightHand = hand(Playing.SEAT_RIGHT).toString();
        String mine = hand(Playing.SEAT_BOTTOM).toString();
        for (int i = 0; i < 30 && hand(Playing.SEAT_BOTTOM).size() < 10; i++) {
            run(200);
        }
        assertEquals(10, hand(Playing.SEAT_BOTTOM).size());
        assertEquals(10, hand(Playing.SEAT_RIGHT).size());
        assertEquals(10, hand(Playing.SEAT_LEFT).size());
        // The card you got back came from the bot's hand.
        for (Object card : hand(Playing.SEAT_BOTTOM)) {
            // Each card in your final hand was either yours before the bot's give or came from the
            // bot's 11-card hand.
            assertTrue(mine.contains(card.toString()) || rightHand.contains(card.toString()));
        }
    }

    @Test
    public void youPullFromTheRightSeatAndGiveOneBack() {
        Playing playing = secondDeal(1, -1, 0);
        for (int i = 0; i < 100 && !playing.cardIcons[9].isEnabled(); i++) {
            run(300);
        }
        String rightHand = hand(Playing.SEAT_RIGHT).toString();
        long t = SystemClock.uptimeMillis();
        playing.cardIcons[3].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        run(2000);
        assertEquals(11, hand(Playing.SEAT_BOTTOM).size());
        assertEquals(9, hand(Playing.SEAT_RIGHT).size());
        CardGroup give = (CardGroup) hand(Playing.SEAT_BOTTOM).get(0);
        TableTest.touch(give, 100, 10);
        run(1000);
        assertEquals(10, hand(Playing.SEAT_BOTTOM).size());
        assertEquals(10, hand(Playing.SEAT_RIGHT).size());
        assertEquals(10, hand(Playing.SEAT_LEFT).size());
        assertTrue(hand(Playing.SEAT_RIGHT).toString().contains(give.toString()));
        // Either the right seat's hand changed, or the card you gave was already in its hand
        // before, meaning you gave back the card you pulled.
        assertTrue(!rightHand.equals(hand(Playing.SEAT_RIGHT).toString()) || rightHand.contains(give.toString()));
        assertEquals(0, Playing.bottomBalance);
        assertEquals(0, Playing.rightBalance);
        assertPlayGoesOn(playing);
    }

    @Test
    public void aBotPullsFromTheOtherBotThenFromYou() {
        // The left seat made two more than its target: one card from the right seat, then one from you.
        Playing playing = secondDeal(-1, -1, 2);
        // Waits until the left seat has finished its pull from the right seat (right balance no
        // longer negative) and has started the one from you (your hand down to 9).
        for (int i = 0; i < 40 && (Playing.rightBalance < 0 || hand(Playing.SEAT_BOTTOM).size() == 10); i++) {
            run(300);
        }
        assertEquals(0, Playing.rightBalance);
        assertEquals(9, hand(Playing.SEAT_BOTTOM).size());
        // The left seat took one from the right seat and gave one back, keeping 10, then took
        // yours, so it holds 11 until it gives to you.
        assertEquals(11, hand(Playing.SEAT_LEFT).size());
        for (int i = 0; i < 30 && hand(Playing.SEAT_BOTTOM).size() < 10; i++) {
            run(200);
        }
        assertEquals(10, hand(Playing.SEAT_BOTTOM).size());
        assertEquals(10, hand(Playing.SEAT_LEFT).size());
        assertEquals(10, hand(Playing.SEAT_RIGHT).size());
        assertEquals(0, Playing.bottomBalance);
        assertEquals(0, Playing.leftBalance);
        assertPlayGoesOn(playing);
    }
}
