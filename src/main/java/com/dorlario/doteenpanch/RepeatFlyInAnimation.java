/*
 * Uses up one replay by decrementing the shared counter, then restarts the fly-in on fromView,
 * clearing any attached animation first. CardFlyInListener stops replaying once the counter is
 * below 1.
 */
package com.dorlario.doteenpanch;

class RepeatFlyInAnimation
        implements Runnable {
    RepeatFlyInAnimation(CardFlyInListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.counter[0] = this.listener.counter[0] - 1;
        if (this.listener.fromView.getAnimation() != null) {
            this.listener.fromView.clearAnimation();
        }
        this.listener.fromView.startAnimation(this.listener.animation);
    }

    final CardFlyInListener listener;
}
