/*
 * Puts the moved card into the bottom hand, re-sorts the hand, lays the hand out again over 700 ms
 * and scales the card at the countdown's position up to 1.1 over 300 ms. One second later it hands
 * off to AddCardFollowUp. Every input comes from the CardMoveCountdown that scheduled it.
 */
package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import messaging.MessageHandler;

import java.util.Collections;

class AddCardAnimation
        implements Runnable {
    AddCardAnimation(CardMoveCountdown countdown) {
        this.countdown = countdown;
    }

    public void run() {
        Playing.players.get(Playing.SEAT_BOTTOM).getItems().add(this.countdown.card);
        // position is read after this sort, so it indexes the sorted hand, not the order in which
        // the card was added.
        Collections.sort(Playing.players.get(Playing.SEAT_BOTTOM).getItems());
        this.countdown.playing.showPlayerCards(700);
        // Briefly enlarge the card that was just added
        if (this.countdown.position < Playing.players.get(Playing.SEAT_BOTTOM).getItems().size()) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat((View) Playing.players.get(Playing.SEAT_BOTTOM).getItems().get(this.countdown.position), View.SCALE_X, new float[]{1.1f});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat((View) Playing.players.get(Playing.SEAT_BOTTOM).getItems().get(this.countdown.position), View.SCALE_Y, new float[]{1.1f});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{scaleX, scaleY});
            animatorSet.setDuration(300);
            animatorSet.start();
        }
        MessageHandler handler = this.countdown.playing.handler;
        if (handler != null) {
            // With no handler, nothing more is scheduled and the follow-up play does not run.
            handler.runDelayed(new AddCardFollowUp(this), 1000);
        }
    }

    final CardMoveCountdown countdown;
}
