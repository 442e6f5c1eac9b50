/*
 * Builds and sends the home-screen handler's message for a plain claim, chosen by the listener's
 * mode. Reward and double modes put the coin count under "coins" in a JSONObject with codes 12 and
 * 16. Failed mode sends code 15 with no object and also shows a short toast.
 */
package app.dialog;

import android.os.Message;
import android.widget.Toast;

import com.dorlario.doteenpanch.HomeScreen;

import app.ids.StringResIds;

import org.json.JSONObject;

class HomeClaimTask implements Runnable {
    final ClaimClickListener listener;

    HomeClaimTask(ClaimClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        JSONObject object = null;
        // Any mode not matched below still sends this message, with what left at 0 and no object.
        Message message = new Message();
        if (listener.mode == RewardDialog.MODE_HOME_REWARD) {
            object = new JSONObject();
            try {
                object.put("coins", listener.coins);
                // obj and what are set only after put returns, so if put throws, the message goes
                // out with neither field set.
                message.obj = object;
                message.what = 12;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (listener.mode == RewardDialog.MODE_FAILED) {
            message.what = 15;
            Toast.makeText(this.listener.dialog.activity.getApplicationContext(), listener.dialog.activity.getString(StringResIds.reward_failed), Toast.LENGTH_SHORT).show();
        } else if (listener.mode == RewardDialog.MODE_HOME_DOUBLE) {
            object = new JSONObject();
            try {
                object.put("coins", listener.coins);
                message.obj = object;
                message.what = 16;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HomeScreen.uiHandler.sendMessage(message);
    }
}
