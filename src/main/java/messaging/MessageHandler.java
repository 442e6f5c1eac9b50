package messaging;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * The screens' main-thread handler: it runs their delayed steps and receives their messages in
 * handleMessage. While paused it holds back what falls due and delivers it on resume.
 */
public class MessageHandler extends Handler {
    protected final Activity activity;
    protected final String name;
    private boolean paused;
    private final ArrayList<Message> held = new ArrayList<>();

    public MessageHandler(Activity activity, String name) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (paused) {
            held.add(Message.obtain(msg));
            return;
        }
        super.dispatchMessage(msg);
    }

    public void runDelayed(Runnable r, long delay) {
        postDelayed(r, delay);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        for (Message m : held) sendMessage(m);
        held.clear();
    }

    public void clearCallbacks() {
        removeCallbacksAndMessages(null);
        held.clear();
    }

    public void dispatch(Message msg) {
        sendMessage(msg);
    }
}
