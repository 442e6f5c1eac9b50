/*
 * Listens to a card's fly-in TranslateAnimation. When it ends with restart set, it replays the
 * same flight after 300 ms and changes no counts. Otherwise each flight shifts one unit from the
 * right balance to the left and counts a left placement. It then either replays after 500 ms
 * through RepeatFlyInAnimation or, once the shared counter is below 1, calls playRandomCard if the
 * game is finished and cycleGameMode if not.
 */
package com.dorlario.doteenpanch;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import messaging.MessageHandler;

import app.ids.DrawableIds;

class CardFlyInListener
        implements Animation.AnimationListener {
    /**
     * counter is a one-element array shared with RepeatFlyInAnimation, which decrements it before
     * each replay. remaining is passed unchanged to playRandomCard.
     */
    CardFlyInListener(Playing playing, ImageView fromView, ImageView toView, boolean restart, TranslateAnimation animation, int[] counter, int remaining) {
        this.playing = playing;
        this.fromView = fromView;
        this.toView = toView;
        this.restart = restart;
        this.animation = animation;
        this.counter = counter;
        this.remaining = remaining;
    }

    public void onAnimationEnd(Animation animation) {
        this.fromView.setImageResource(0);
        this.toView.setImageResource(0);
        if (this.restart) {
            MessageHandler handler = this.playing.handler;
            if (handler != null) {
                handler.runDelayed(new RestartFlyInAnimation(this), 300);
                return;
            }
            return;
        }
        // For example, with counter starting at 2, flights end at counter values 2, 1 and 0, so
        // three flights each adjust the balances and only the third stops.
        Playing.rightBalance--;
        Playing.leftBalance++;
        Playing.leftPlacedCount++;
        // At zero, playRandomCard is passed false here, where the out-flight passes true.
        if (this.counter[0] < 1) {
            if (this.playing.finished) {
                this.playing.playRandomCard(this.remaining, false);
                return;
            } else {
                this.playing.cycleGameMode();
                return;
            }
        }
        MessageHandler handler2 = this.playing.handler;
        if (handler2 != null) {
            handler2.runDelayed(new RepeatFlyInAnimation(this), 500);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The animation runs on fromView, yet the moving-card drawable goes on toView and fromView is
     * blanked.
     */
    public void onAnimationStart(Animation animation) {
        this.fromView.setImageResource(0);
        this.toView.setImageResource(DrawableIds.movingCard);
    }

    final TranslateAnimation animation;
    final int[] counter;
    final ImageView fromView;
    final int remaining;
    final Playing playing;
    final boolean restart;
    final ImageView toView;
}
