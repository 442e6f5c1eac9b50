/*
 * Places a played card on the table. It starts the prepared AnimatorSet, shows the card, records
 * the card in playedCards under its seat, removes it from that seat's hand and plays the shuffle
 * sound. After 700 ms, TableFullCheck decides whether the trick is complete.
 */
package com.dorlario.doteenpanch;

import android.animation.AnimatorSet;
import android.view.View;

import messaging.MessageHandler;

import utility.AnalyticsEvents;
import utility.CardGroup;

class MoveCardToTable
        implements Runnable {
    MoveCardToTable(Playing playing, AnimatorSet animatorSet, CardGroup card, int seat) {
        this.playing = playing;
        this.animatorSet = animatorSet;
        this.card = card;
        this.seat = seat;
    }

    public void run() {
        this.animatorSet.start();
        this.card.setVisibility(View.VISIBLE);
        // playedCards is keyed by seat, so each seat holds at most one table card.
        this.playing.playedCards.put(this.seat, this.card);
        Playing.players.get(this.seat).getItems().remove(this.card);
        this.playing.soundPlayer.playSound(AnalyticsEvents.soundShuffle);
        MessageHandler handler = this.playing.handler;
        if (handler != null) {
            // With no handler, no trick check runs and play does not advance from this move.
            handler.runDelayed(new TableFullCheck(this), 700);
        }
    }

    final AnimatorSet animatorSet;
    final CardGroup card;
    final int seat;
    final Playing playing;
}
