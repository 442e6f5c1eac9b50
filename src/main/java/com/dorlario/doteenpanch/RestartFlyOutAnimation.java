/*
 * Replays the fly-out on toView without touching the counter. It clears any animation still
 * attached so that startAnimation begins afresh.
 */
package com.dorlario.doteenpanch;

class RestartFlyOutAnimation
        implements Runnable {
    RestartFlyOutAnimation(CardFlyOutListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (this.listener.toView.getAnimation() != null) {
            this.listener.toView.clearAnimation();
        }
        this.listener.toView.startAnimation(this.listener.animation);
    }

    final CardFlyOutListener listener;
}
