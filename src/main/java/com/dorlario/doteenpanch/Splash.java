/*
 * Shows a full-screen splash that records the display size in pixels and the process id in
 * GamePreferences and turns on analytics collection and messaging auto-init. After three seconds
 * it opens HomeScreen and finishes itself. The system bars stay hidden because the same visibility
 * flag value is applied on create, on regaining focus and whenever the system clears the
 * fullscreen flag.
 */
package com.dorlario.doteenpanch;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.ids.AttrIds;
import app.ids.LayoutResIds;
import app.ids.StyleResIds;

import utility.GamePreferences;

public class Splash extends Activity {

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Reapplies the flags only when the fullscreen flag has been cleared, so its own
                // change does not trigger it again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    void onPrepare() {}


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The style is applied before super.onCreate and setContentView so that the inflated
        // layout uses it. This happens only on API 26 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            getTheme().applyStyle(StyleResIds.splashTheme, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.splash);
        hideSystemUi();

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        GamePreferences.setGameHeight(displaymetrics.heightPixels);
        GamePreferences.setGameWidth(displaymetrics.widthPixels);
        GamePreferences.setPlayerId(android.os.Process.myPid());
        onPrepare();
        // The Handler binds to the main looper here, so the launch runs on the UI thread 3000 ms
        // later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Log.e("SplashScreen", "GameData.gameWidth: --->   " + GamePreferences.getGameWidth());
                Log.e("SplashScreen", "GameData.gameHeight: --->   " + GamePreferences.getGameHeight());
                Intent homeIntent = new Intent(Splash.this, HomeScreen.class);

                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                // No enter animation is used, and the exit animation comes from
                // AttrIds.splashExit.
                overridePendingTransition(0, AttrIds.splashExit);
                // Finishing removes the splash from the back stack, so Back from HomeScreen does
                // not return to it.
                finish();

            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, each time the splash comes to the front.
        notificationManager.cancelAll();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

}
