/*
 * Replays the fly-in on fromView without touching the counter. It clears any animation still
 * attached so that startAnimation begins afresh.
 */
package com.dorlario.doteenpanch;

class RestartFlyInAnimation
        implements Runnable {
    RestartFlyInAnimation(CardFlyInListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (this.listener.fromView.getAnimation() != null) {
            this.listener.fromView.clearAnimation();
        }
        this.listener.fromView.startAnimation(this.listener.animation);
    }

    final CardFlyInListener listener;
}
