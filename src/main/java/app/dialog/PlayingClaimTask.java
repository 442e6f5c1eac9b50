/*
 * In-game counterpart of HomeClaimTask. For game-reward mode it wraps the coin count under "coins"
 * with code 13 and sends it to Playing.gameHandler. For any other mode the message is still sent,
 * with what 0 and no object.
 */
package app.dialog;

import android.os.Message;

import com.dorlario.doteenpanch.Playing;

import org.json.JSONObject;

class PlayingClaimTask implements Runnable {
    final ClaimClickListener listener;

    PlayingClaimTask(ClaimClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        JSONObject object = null;
        Message message = new Message();
        if (listener.mode == RewardDialog.MODE_GAME_REWARD) {
            object = new JSONObject();
            try {
                object.put("coins", listener.coins);
                message.obj = object;
                message.what = 13;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Playing.gameHandler.sendMessage(message);
    }
}
