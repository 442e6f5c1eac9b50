/*
 * Runs on the UI thread and queues ApplyJsonUpdate 10 ms later on the activity's handler; with no
 * handler the saved state is never applied.
 */
package com.dorlario.doteenpanch;

import messaging.MessageHandler;

class DelayedJsonUpdate
        implements Runnable {
    DelayedJsonUpdate(PostJsonUpdate postUpdate) {
        this.postUpdate = postUpdate;
    }

    public void run() {
        MessageHandler handler = this.postUpdate.playing.handler;
        if (handler != null) {
            handler.runDelayed(new ApplyJsonUpdate(this), 10);
        }
    }

    final PostJsonUpdate postUpdate;
}
