/*
 * Listens to the trick-collection animation. On start, it plays the deal sound and makes every
 * table card visible. On end, it schedules TrickEndUpdate after speed × 500 ms; that task hides
 * and clears the table, credits seat with the trick and then either starts the next trick or ends
 * the round.
 */
package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.view.View;

import messaging.MessageHandler;

import java.util.Set;

import utility.AnalyticsEvents;
import utility.CardGroup;
import utility.GamePreferences;

class TrickEndListener
        implements Animator.AnimatorListener {
    TrickEndListener(Playing playing, int seat) {
        this.playing = playing;
        this.seat = seat;
    }

    public void onAnimationEnd(Animator animator) {
        MessageHandler handler = this.playing.handler;
        if (handler != null) {
            handler.runDelayed(new TrickEndUpdate(this), (long) (GamePreferences.getSpeed() * 500.0f));
        }
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        this.playing.soundPlayer.playSound(AnalyticsEvents.soundDeal);
        // playedCards is keyed by seat, so this shows each seat's single table card.
        for (Integer num : (Set<Integer>) this.playing.playedCards.keySet()) {
            ((CardGroup) this.playing.playedCards.get(num)).setVisibility(View.VISIBLE);
        }
    }

    final int seat;
    final Playing playing;
}
