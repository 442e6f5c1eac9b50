/*
 * Animator listener that, when the animation ends, schedules RemoveViewFollowUp 500 ms later to
 * remove the image view and advance the turn with selectionPhase. Start, repeat and cancel do
 * nothing.
 */
package com.dorlario.doteenpanch;

import android.animation.Animator;
import android.widget.ImageView;

import messaging.MessageHandler;

class RemoveViewOnEnd
        implements Animator.AnimatorListener {
    RemoveViewOnEnd(Playing playing, ImageView view, boolean selectionPhase) {
        this.playing = playing;
        this.view = view;
        this.selectionPhase = selectionPhase;
    }

    public void onAnimationEnd(Animator animator) {
        MessageHandler handler = this.playing.handler;
        if (handler != null) {
            handler.runDelayed(new RemoveViewFollowUp(this), 500);
        }
    }

    /**
     * Nothing is scheduled here. A cancelled Animator still calls onAnimationEnd after
     * onAnimationCancel, so the removal runs through that path.
     */
    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }

    final boolean selectionPhase;
    final Playing playing;
    final ImageView view;
}
