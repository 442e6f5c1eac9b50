package com.dorlario.doteenpanch;

import android.util.Log;
import android.view.View;

import messaging.MessageHandler;

import utility.CardGroup;
import utility.GamePreferences;

class PlayCardTask
        implements Runnable {
    PlayCardTask(Playing playing, int cardIndex, boolean toLeft, String cardCode, int remaining) {
        this.playing = playing;
        this.cardIndex = cardIndex;
        this.toLeft = toLeft;
        this.cardCode = cardCode;
        this.remaining = remaining;
    }

    /**
     * Hides the passed card at once; the hand list is changed afterward.
     */
    public void run() {
        ((CardGroup) Playing.players.get(Playing.SEAT_BOTTOM).getItems().get(this.cardIndex)).setVisibility(View.GONE);
        // toLeft sends the card to SEAT_LEFT; otherwise it goes to SEAT_RIGHT. The matching
        // pass flag is set and its pending flag cleared.
        if (this.toLeft) {
            new Thread();
            Playing.autoPlay = true;
            Playing.bottomGiving = false;
            Playing.players.get(Playing.SEAT_LEFT).getItems().add(this.playing.createCard(this.cardCode));
            // Removal uses a newly created card for the same code, so removeCardFromList must
            // match by card value rather than by reference.
            this.playing.removeCardFromList(this.playing.createCard(this.cardCode), Playing.players.get(Playing.SEAT_BOTTOM).getItems());
            Log.d("cardsize_3_0", "" + Playing.players.get(Playing.SEAT_BOTTOM).getItems().size());
        } else {
            Playing.autoPlay2 = true;
            Playing.isHintOn = false;
            Playing.players.get(Playing.SEAT_RIGHT).getItems().add(this.playing.createCard(this.cardCode));
            this.playing.removeCardFromList(this.playing.createCard(this.cardCode), Playing.players.get(Playing.SEAT_BOTTOM).getItems());
            Log.d("cardsize_3_1", "" + Playing.players.get(Playing.SEAT_BOTTOM).getItems().size());
        }
        // Lays out every hand again after the pass has changed the card counts.
        this.playing.showPlayerCards((int) (GamePreferences.getSpeed() * 500.0f));
        MessageHandler handler = this.playing.handler;
        if (handler != null) {
            handler.runDelayed(new PlayCardFollowUp(this), 700);
        }
    }

    final int cardIndex;
    final String cardCode;
    final Playing playing;
    final int remaining;
    final boolean toLeft;
}
