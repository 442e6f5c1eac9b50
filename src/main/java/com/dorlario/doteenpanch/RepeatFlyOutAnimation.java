/*
 * Uses up one replay by decrementing the shared counter, then restarts the fly-out on toView,
 * clearing any attached animation first. CardFlyOutListener stops replaying once the counter is
 * below 1.
 */
package com.dorlario.doteenpanch;

class RepeatFlyOutAnimation
        implements Runnable {
    RepeatFlyOutAnimation(CardFlyOutListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.counter[0] = this.listener.counter[0] - 1;
        if (this.listener.toView.getAnimation() != null) {
            this.listener.toView.clearAnimation();
        }
        this.listener.toView.startAnimation(this.listener.animation);
    }

    final CardFlyOutListener listener;
}
