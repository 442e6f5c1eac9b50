/*
 * Base class for plain activities in the game. On creation it applies a style on API 26 and up and
 * checks a stored id against the current process id. When the ids match, it keeps the screen on
 * and enters immersive full screen. onResume repeats the id check, so returning to a stale
 * activity sends the app back to Splash. It also offers pixel scaling from GamePreferences' game
 * size, shared typefaces from the GamePreferences singleton, toasts, string lookup and a
 * low-memory collection request.
 */
package com.dorlario.doteenpanch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.ids.StyleResIds;
import app.ids.WindowLayoutUtils;

import utility.GamePreferences;
import utility.AnalyticsEvents;

public class BaseActivity extends Activity {
    public long idleTime = 0;
    public final long delayMillis = 800;
    private final String TAG = "__BaseActivity__";
    public boolean started = false;

    /**
     * Scales a size given against a 360-unit height to the game height, and the integer division
     * truncates: for game height 720, scaleHeight(60) = 60*720/360 = 120.
     */
    public static int scaleHeight(int size) {
        return (size * GamePreferences.getGameHeight()) / 360;
    }

    /**
     * The same scaling against 640 units of width: for game width 1280, scaleWidth(280) =
     * 280*1280/640 = 560.
     */
    static int scaleWidth(int size) {
        return (size * GamePreferences.getGameWidth()) / 640;
    }

    // Immersive full screen, re-applied whenever the system bars come back.
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Any visibility change that clears the fullscreen flag re-applies the same flags, so swiping
                // the bars in only shows them briefly.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowLayoutUtils.setLayoutInDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    public boolean isAvailable() {
        return GamePreferences.isNetworkConnected(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    // Restarts from the splash screen when the stored process id is not this process's.
    public boolean restartIfPidChanged() {
        // A zero value means no id is stored, and an equal value means this process is still the
        // one recorded; in both cases nothing happens and callers carry on.
        if (GamePreferences.getPlayerId() == 0 || GamePreferences.getPlayerId() == android.os.Process.myPid()) {
            return false;
        }
        // A subclass checks again after this class's own check: Splash is started once.
        if (isFinishing()) return true;
        Log.d(TAG, "MyPIDisChanged: ---------------------->");
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity before Splash starts, so Splash is left as the only screen.
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        return true;
    }

    public void showToast(int resId) {
        Toast.makeText(getApplicationContext(), getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String string) {
        Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
    }


    public void playSound(int soundId) {
        AnalyticsEvents.forContext(getApplicationContext()).logEvent(soundId);
    }


    /**
     * Asks the runtime to run pending finalizers and then to collect; both calls are only
     * requests, which the VM may ignore.
     */
    public void forceGc() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public Typeface getPrimaryTypeface() {
        return getPreferences().boldFont;
    }

    public Typeface getSecondaryTypeface() {
        return getPreferences().normalFont;
    }

    public GamePreferences getPreferences() {
        return GamePreferences.getInstance();
    }


    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Log.d(TAG, "onConfigurationChanged: ");
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Log.d(TAG, "run: PLAYING BASE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Applied before super.onCreate so the style is already part of the theme when the
            // window is built.
            getTheme().applyStyle(StyleResIds.activityTheme, true);
        }
        super.onCreate(bundle);
        // A true result means the activity is already finishing, so the keep-screen-on flag and
        // full-screen setup are skipped.
        if (!restartIfPidChanged()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            hideSystemUi();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        forceGc();
    }

    /**
     * Left empty without calling super, so the back key never closes these activities.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "run: PLAYING BASE RESUME");
        super.onResume();
        // The result is ignored here: if a restart began, the activity is already finishing.
        restartIfPidChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
