/*
 * Listens to a card's fly-out TranslateAnimation, mirroring the fly-in listener. A restart replays
 * the flight after 300 ms with no count changes. Otherwise each flight moves one unit from the
 * left balance to the right and counts a right placement. It then replays after 500 ms through
 * RepeatFlyOutAnimation, or, once the shared counter is below 1, calls playRandomCard when
 * canDiscard is set and cycleGameMode when it is not.
 */
package com.dorlario.doteenpanch;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import messaging.MessageHandler;

import app.ids.DrawableIds;

class CardFlyOutListener
        implements Animation.AnimationListener {
    /**
     * counter is the one-element array that RepeatFlyOutAnimation decrements before each replay.
     * remaining is passed unchanged to playRandomCard.
     */
    CardFlyOutListener(Playing playing, ImageView fromView, ImageView toView, boolean restart, TranslateAnimation animation, int[] counter, int remaining) {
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
                handler.runDelayed(new RestartFlyOutAnimation(this), 300);
                return;
            }
            return;
        }
        // For example, counter starting at 1 gives two flights, so rightBalance rises by 2 and
        // leftBalance falls by 2.
        Playing.rightBalance++;
        Playing.leftBalance--;
        Playing.rightPlacedCount++;
        if (this.counter[0] < 1) {
            this.fromView.setImageResource(0);
            this.toView.setImageResource(0);
            // The out-flight passes true to playRandomCard, and only when canDiscard allows it.
            if (this.playing.canDiscard) {
                this.playing.playRandomCard(this.remaining, true);
                return;
            } else {
                this.playing.cycleGameMode();
                return;
            }
        }
        MessageHandler handler2 = this.playing.handler;
        if (handler2 != null) {
            handler2.runDelayed(new RepeatFlyOutAnimation(this), 500);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Here the drawable sits on fromView while the animation itself is started on toView by the
     * repeat and restart tasks.
     */
    public void onAnimationStart(Animation animation) {
        this.fromView.setImageResource(DrawableIds.movingCard);
        this.toView.setImageResource(0);
    }

    final TranslateAnimation animation;
    final int[] counter;
    final ImageView fromView;
    final int remaining;
    final Playing playing;
    final boolean restart;
    final ImageView toView;
}
