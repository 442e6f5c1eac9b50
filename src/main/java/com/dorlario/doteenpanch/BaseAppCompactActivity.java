/*
 * Base class for AppCompat screens with the same startup rules as BaseActivity. It applies a style
 * before creation on API 26 and up and checks the stored id against the current process id,
 * restarting from Splash when they differ. When no restart happens, it sets keep-screen-on plus
 * immersive full screen. Subclasses get the same size scaling, typefaces and low-memory collection
 * request, and back presses keep AppCompat's default handling.
 */
package com.dorlario.doteenpanch;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ids.StyleResIds;
import app.ids.WindowLayoutUtils;

import utility.GamePreferences;

public class BaseAppCompactActivity extends AppCompatActivity {
    public long idleTime = 0;
    public final long delayMillis = 800;
    private final String TAG = "__BaseActivity__";
    public boolean started = false;

    /**
     * Integer arithmetic: with game height 1080, scaleHeight(60) = 60*1080/360 = 180.
     */
    public static int scaleHeight(int size) {
        return (size * GamePreferences.getGameHeight()) / 360;
    }

    /**
     * EditProfile calls this for nearly all of its sizes: with game width 1920, scaleWidth(35) =
     * 35*1920/640 = 105.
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
                // Re-hides the bars whenever a change leaves SYSTEM_UI_FLAG_FULLSCREEN clear.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowLayoutUtils.setLayoutInDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    // Restarts from the splash screen when the stored process id is not this process's.
    public boolean restartIfPidChanged() {
        // Zero means nothing is stored and an equal id means this process is the one recorded;
        // either way callers go on as normal.
        if (GamePreferences.getPlayerId() == 0 || GamePreferences.getPlayerId() == android.os.Process.myPid()) {
            return false;
        }
        // A subclass checks again after this class's own check: Splash is started once.
        if (isFinishing()) return true;
        Log.d(TAG, "MyPIDisChanged: ---------------------->");
        // Activities of this affinity from this one downward close before Splash starts, leaving
        // Splash as the only screen.
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        return true;
    }

    public void forceGc() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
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

    @Override
    public void onBackPressed() {
        // Unlike BaseActivity, back keeps AppCompatActivity's default handling, which normally
        // finishes the screen.
        super.onBackPressed();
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
            getTheme().applyStyle(StyleResIds.activityTheme, true);
        }
        super.onCreate(bundle);
        // A true result means the activity is finishing, so window setup is skipped; EditProfile's
        // onCreate reads the same result to skip its layout.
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
        // The low-memory callback only adds a collection request after the framework's own
        // handling.
        forceGc();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "run: PLAYING BASE RESUME");
        super.onResume();
        restartIfPidChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
