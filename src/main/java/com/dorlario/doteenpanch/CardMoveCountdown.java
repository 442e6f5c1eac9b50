/*
 * Decrements the shared remaining count in place and, 500 ms later, runs AddCardAnimation, which
 * reads this object's card, position, fromLeft and playing. Because remaining is a one-element
 * array, AddCardFollowUp sees the decremented value when it passes remaining[0] to playRandomCard.
 */
package com.dorlario.doteenpanch;

import messaging.MessageHandler;

import utility.CardGroup;

class CardMoveCountdown
        implements Runnable {
    CardMoveCountdown(Playing playing, int[] remaining, CardGroup card, int position, boolean fromLeft) {
        this.playing = playing;
        this.remaining = remaining;
        this.card = card;
        this.position = position;
        this.fromLeft = fromLeft;
    }

    public void run() {
        // For example, a remaining of {3} becomes {2} before the animation is queued.
        this.remaining[0] = this.remaining[0] - 1;
        MessageHandler handler = this.playing.handler;
        if (handler != null) {
            handler.runDelayed(new AddCardAnimation(this), 500);
        }
    }

    final CardGroup card;
    final boolean fromLeft;
    final int position;
    final Playing playing;
    final int[] remaining;
}
