/*
 * Animator listener for one card in a list of cards being hidden. When that card's animation ends,
 * the card is set GONE. Only the listener holding the last index schedules HideCardsFollowUp,
 * after speed × 700 ms, and that task advances the turn.
 */
package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.view.View;

import messaging.MessageHandler;

import java.util.ArrayList;

import utility.CardGroup;
import utility.GamePreferences;

class HideCardsOnEnd
        implements Animator.AnimatorListener {
    /**
     * index is this listener's card in cards; one listener is expected per card.
     */
    HideCardsOnEnd(Playing playing, ArrayList cards, int index, ArrayList remaining) {
        this.playing = playing;
        this.cards = cards;
        this.index = index;
        this.remaining = remaining;
    }

    public void onAnimationEnd(Animator animator) {
        ((CardGroup) this.cards.get(this.index)).setVisibility(View.GONE);
        // For example, with three cards only index 2 schedules the follow-up. At speed 1.0 it runs
        // 700 ms after that card hides, and the cast to long drops any fraction of a millisecond.
        if (this.index == this.cards.size() - 1) {
            MessageHandler handler = this.playing.handler;
            if (handler != null) {
                handler.runDelayed(new HideCardsFollowUp(this), (long) (GamePreferences.getSpeed() * 700.0f));
            }
        }
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }

    final ArrayList cards;
    final int index;
    final Playing playing;
    final ArrayList remaining;
}
