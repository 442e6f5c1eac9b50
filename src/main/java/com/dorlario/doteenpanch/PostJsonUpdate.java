/*
 * Starts the state-restore chain. It holds the JSON and the activity and posts DelayedJsonUpdate
 * through runOnUiThread, so it may itself run on any thread.
 */
package com.dorlario.doteenpanch;

import org.json.JSONObject;

class PostJsonUpdate
        implements Runnable {
    PostJsonUpdate(Playing playing, JSONObject json) {
        this.playing = playing;
        this.json = json;
    }

    public void run() {
        this.playing.runOnUiThread(new DelayedJsonUpdate(this));
    }

    final JSONObject json;
    final Playing playing;
}
