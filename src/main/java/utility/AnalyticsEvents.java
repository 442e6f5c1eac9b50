/*
 * Loads ten sound effects into one SoundPool and plays them on request. getInstance builds the
 * single instance on its first call, and that constructor loads every sound and writes the
 * returned sample IDs into static fields, so those fields stay 0 until the first call. Each call
 * to getInstance also refreshes silentMode from the ringer. playSound plays only when the game's
 * sound setting is on and the ringer is not silent. The alias methods and alias fields forward to
 * these same members.
 */
package utility;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import app.ids.AnimResIds;

public class AnalyticsEvents {
    /**
     * Sample IDs returned by SoundPool.load; they are only valid for this instance's pool.
     */
    public static int soundTap;
    public static int soundDeal;
    public static int soundShuffle;
    public static int soundWin;
    public static int soundLose;
    public static int soundChip;
    public static int soundAlert;
    public static int soundFlip;
    public static int soundJoin;
    public static int soundExit;
    // The screens name some sounds by the action that plays them; each is one of the ten above.
    public static int CLICK, BUTTON_CLICK, eventButtonClick, CLOSE, COIN_MARKET_CLICK, cardPlayed, trickCollected;
    private SoundPool soundPool;
    private static AnalyticsEvents instance;
    private static boolean silentMode;

    private AnalyticsEvents(Context context) {
        AudioAttributes attrs =
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
        // At most ten sounds can play at once; beyond that the pool stops a stream to make room.
        soundPool =
                new SoundPool.Builder()
                        .setAudioAttributes(attrs)
                        .setMaxStreams(10)
                        .build();


        // SoundPool loads asynchronously, so a sound played right after the first getInstance call
        // may not be ready and produce nothing.
        soundTap = soundPool.load(context, AnimResIds.tap, 1);
        soundDeal = soundPool.load(context, AnimResIds.deal, 1);
        soundShuffle = soundPool.load(context, AnimResIds.shuffle, 1);
        soundWin = soundPool.load(context, AnimResIds.win, 1);
        soundLose = soundPool.load(context, AnimResIds.lose, 1);
        soundChip = soundPool.load(context, AnimResIds.chip, 1);
        soundAlert = soundPool.load(context, AnimResIds.alert, 1);
        soundFlip = soundPool.load(context, AnimResIds.flip, 1);
        soundJoin = soundPool.load(context, AnimResIds.join, 1);
        soundExit = soundPool.load(context, AnimResIds.exit, 1);
        // These aliases are copied from the loaded IDs once, in the constructor, and stay 0 before
        // it runs.
        CLICK = BUTTON_CLICK = eventButtonClick = soundTap;
        CLOSE = soundExit;
        COIN_MARKET_CLICK = soundChip;
        cardPlayed = soundFlip;
        trickCollected = soundShuffle;


    }

    /**
     * silentMode follows the ringer mode as of the latest call. The context is used for loading
     * only on the first call.
     */
    public static AnalyticsEvents getInstance(Context context) {
        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        silentMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
        if (instance == null) {
            instance = new AnalyticsEvents(context);
        }
        return instance;
    }

    // Other names the screens use for getInstance.
    public static AnalyticsEvents forContext(Context context) { return getInstance(context); }
    public static AnalyticsEvents getTracker(Context context) { return getInstance(context); }
    public static AnalyticsEvents with(Context context) { return getInstance(context); }

    /**
     * Plays once at full volume on both channels, priority 1, with no loop and normal rate; any
     * exception is printed and ignored.
     */
    public void playSound(int id) {
        try {
            if (GamePreferences.isSoundEnabled() && !silentMode) {
                soundPool.play(id, 1, 1, 1, 0, 1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Other names the screens use for playSound.
    public void logEvent(int id) { playSound(id); }
    public void send(int id) { playSound(id); }
    public void play(int id) { playSound(id); }
    public void track(int id) { playSound(id); }
    public void log(int id) { playSound(id); }
}
