package com.dorlario.doteenpanch;

import android.view.View;

import app.save.ActionCodes;

import java.util.Iterator;

import utility.CardGroup;

class TrickEndUpdate
        implements Runnable {
    TrickEndUpdate(TrickEndListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the finished trick from the table before counting it.
     */
    public void run() {
        Iterator it = this.listener.playing.playedCards.keySet().iterator();
        while (it.hasNext()) {
            ((CardGroup) this.listener.playing.playedCards.get(it.next())).setVisibility(View.GONE);
        }
        this.listener.playing.playedCards.clear();
        // seat is credited with the trick; any seat other than SEAT_BOTTOM or SEAT_RIGHT counts
        // for SEAT_LEFT.
        if (this.listener.seat == Playing.SEAT_BOTTOM) {
            Playing.bottomTricksMade++;
            this.listener.playing.bottomTricksView.setText("" + Playing.bottomTricksMade);
        } else if (this.listener.seat == Playing.SEAT_RIGHT) {
            Playing.rightTricksMade++;
            this.listener.playing.rightTricksView.setText("" + Playing.rightTricksMade);
        } else {
            Playing.leftTricksMade++;
            this.listener.playing.leftTricksView.setText("" + Playing.leftTricksMade);
        }
        // No cards left in any hand: the round is over
        if (Playing.players.get(Playing.SEAT_BOTTOM).getItems().size() + Playing.players.get(Playing.SEAT_LEFT).getItems().size() + Playing.players.get(Playing.SEAT_RIGHT).getItems().size() == 0) {
            Playing playing = this.listener.playing;
            int roundOver = ActionCodes.roundOver;
            // phaseCode is recorded locally before the same code is sent.
            playing.phaseCode = roundOver;
            playing.board.persistState(roundOver);
        } else {
            Playing playing = this.listener.playing;
            int nextTrick = ActionCodes.nextTrick;
            playing.phaseCode = nextTrick;
            playing.board.persistState(nextTrick);
        }
        // The empty-hand test runs three times; the hands are assumed not to change between
        // checks.
        if (Playing.players.get(Playing.SEAT_BOTTOM).getItems().size() + Playing.players.get(Playing.SEAT_LEFT).getItems().size() + Playing.players.get(Playing.SEAT_RIGHT).getItems().size() == 0) {
            this.listener.playing.recordRoundScores();
        }
        // Non-empty hands start the next trick; empty hands show the round result after
        // recordRoundScores.
        if (Playing.players.get(Playing.SEAT_BOTTOM).getItems().size() + Playing.players.get(Playing.SEAT_LEFT).getItems().size() + Playing.players.get(Playing.SEAT_RIGHT).getItems().size() != 0) {
            this.listener.playing.notifySeat(100);
        } else {
            this.listener.playing.finishRound();
        }
    }

    final TrickEndListener listener;
}
