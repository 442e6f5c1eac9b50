/*
 * Runs a full-screen reward wheel. A spin button click is sent as a JSON message through a
 * MessageHandler back to the activity. The activity then asks for confirmation and shows a
 * rewarded ad through the shared ad helper, and only that ad's completion callback starts the
 * spin. The spin picks a reward value at random, maps it to a slice angle and animates the wheel
 * ten turns backwards to it; when the spin ends it adds that value to the chips, advances quests
 * and shows dialogs. Immersive mode is reapplied at creation, on focus gain, whenever the bars
 * return and around each dialog.
 */
package com.dorlario.doteenpanch;

import adshow.ActionCallback;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import messaging.MessageHandler;

import com.makeramen.roundedimageview.RoundedImageView;

import app.dialog.RewardDialog;
import app.ids.StyleResIds;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import utility.AnalyticsEvents;
import utility.GamePreferences;
import utility.PromoPopup;

/**
 * Relies on BaseActivity for restartIfPidChanged, scaleWidth and scaleHeight, which are called
 * here without being declared in this class.
 */
public class MySpinnerClass extends BaseActivity {

    /**
     * Its background switches between the normal and disabled drawables, and it is made
     * non-clickable while the wheel turns.
     */
    Button spinButton;                      // Button to start the spin
    RoundedImageView wheelView;                      // Roulette wheel image view

    /**
     * Twelve reward values. settleWheel indexes this array by 30-degree slices, and
     * getSegmentAngle lists the same values in reverse order.
     */
    int[] wheelSegments = {800, 950, 750, 400, 250, 1000, 650, 500, 700, 200, 350, 100};

    /**
     * Stays null if onCreate returns early, which is why onPause and onResume check it.
     */
    AnimationDrawable lightAnimation = null;
    int spinDuration = 5000;                         // Animation duration in milliseconds
    /**
     * Replaced by a new animator on every spin.
     */
    android.animation.ObjectAnimator rotationAnimator = null; // Animator to rotate the wheel

    /**
     * Sent under the "sm" key by sendSpinMessage and compared against that key in the handler; the
     * method parameter of the same name shadows it.
     */
    public static int spinRequestCode = 1; // Unique code to identify spin action


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Apply custom theme for Android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            // Applied before super.onCreate and setContentView, so the inflated views already use
            // the style; passing true makes its attributes override those already set in the
            // theme.
            getTheme().applyStyle(R.style.SpinnerTheme, true);

        }

        super.onCreate(savedInstanceState);
        // Returning here skips the layout and handler setup, leaving wheelView, spinButton,
        // spinHandler and lightAnimation null.
        if (restartIfPidChanged()) return;

        // Load the layout XML file for this activity
        setContentView(R.layout.activity_spinner);

        // Initialize UI elements and handlers
        setupLayout();
        // Assigning the handler after setupLayout has installed the click listener is fine,
        // because clicks are only delivered on the main thread after onCreate returns.
        createSpinHandler();

        // Randomly rotate the wheel on start
        wheelView.setRotation(new Random().nextInt(360));

        // Start light glow animation
        startLightAnimation();

        // Hide the system UI (like nav bar, status bar)
        hideSystemUi();


    }

    private void hideSystemUi(){

        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again; the LAYOUT
        // flags keep the content sized as if the bars were absent.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);

        final View decor = this.getWindow().getDecorView();


        // Keep system UI hidden if it's shown again
        decor.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                // A cleared FULLSCREEN bit means the status bar is visible again, so the same
                // flags are reapplied; otherwise nothing is done.
                if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0){

                    decor.setSystemUiVisibility(flags);

                }

            }
        });

    }

    // Create handler to receive messages
    private void createSpinHandler() {

        // Each instance keeps its own handler, so a finished screen is not held after it is gone.
        spinHandler = new MessageHandler(this, "SpinHandler") {

            @Override
            public void handleMessage(Message msg) {

                try {

                    // Parse the message as JSON and check the type
                    JSONObject object = new JSONObject(msg.obj.toString());

                    // msg.obj is the JSONObject built in sendSpinMessage, and its toString gives
                    // JSON text that parses back. A message without "sm" throws JSONException and
                    // lands in the catch, while any other code is ignored.
                    if (object.getInt("sm") == spinRequestCode) {

                        // If this is a spin request, confirm and start spin
                        confirmAndSpin();

                    }

                } catch (JSONException e) {

                    e.printStackTrace();

                }



            }

        };

    }

    // Start the looping light animation
    private void startLightAnimation() {

        ImageView imageView = findViewById(R.id.imageViewSpinButtonLight);
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundResource(R.drawable.lay_rotation_anim);

        // Get AnimationDrawable and make it visible
        lightAnimation = (AnimationDrawable) imageView.getBackground();
        lightAnimation.setVisible(true, false);
        lightAnimation.start();

    }

    // Start wheel spin on a random segment and settle it over time
    private void startSpin(){

        // Set here as well as in onAnimationStart, so the button looks disabled from the moment of
        // the call.
        spinButton.setBackgroundResource(R.drawable.spin_button_disabled);

        Log.d("tag", "spiner rotation at start: " + wheelView.getRotation());

        new Random().nextInt(360);

        final int segment = pickRandomSegment();

        // Final rotation in degrees: ten full turns back plus the segment's angle
        final long rotation = -(long) getSegmentAngle(segment) - (360 * 10);

        Log.d("tag", "Run: " + rotation);

        // With a single value, ofFloat animates from the wheel's current rotation to this target.
        // For example, segment 1000 gives angle 195 and a target of -3795, so from a start of 120
        // the wheel travels 3915 degrees.
        rotationAnimator = ObjectAnimator.ofFloat(wheelView, View.ROTATION, rotation);

        rotationAnimator.setDuration(spinDuration);

        // Starts fast and slows to a stop over the five seconds.
        rotationAnimator.setInterpolator(new DecelerateInterpolator());

        rotationAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

                spinButton.setBackgroundResource(R.drawable.spin_button_disabled);
                spinButton.setClickable(false);
                // Locking the exit button means the screen cannot be closed while the wheel turns;
                // back is already ignored. It is unlocked again at the end.
                findViewById(R.id.download_buttn).setClickable(false);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                Log.d("tag", "spiner rotation at end: " + wheelView.getRotation());

                // Settle the wheel position to actual final angle
                settleWheel(wheelView.getRotation());

                ArrayList<String> quest_ids = new ArrayList<>();

                // Each setter's boolean result decides whether its quest id goes into the list;
                // PromoPopup is created even when the list is empty.
                if (GamePreferences.setProgress11(GamePreferences.getProgress11() + 1)){

                    quest_ids.add("a-Spin the Wheel");

                }

                if (GamePreferences.setQuest3Progress(GamePreferences.getQuestProgress3() + 1)){

                    quest_ids.add("q-Spin the Wheel");

                }

                new PromoPopup(MySpinnerClass.this, quest_ids);

                // Show reward based on spin result
                new RewardDialog(false, MySpinnerClass.this, RewardDialog.MODE_NONE, segment);

                // The balance grows by the value chosen by pickRandomSegment when the spin
                // started.
                GamePreferences.setChips(GamePreferences.getChips() + segment);

                // Restores the controls that onAnimationStart locked, so another spin or an exit
                // becomes possible.
                spinButton.setClickable(true);

                spinButton.setBackgroundResource(R.drawable.spin_button_normal);

                findViewById(R.id.download_buttn).setClickable(true);

            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

        });

        rotationAnimator.start();

    }

    // Send a message to start the spin
    private void sendSpinMessage(int spinRequestCode) {

        JSONObject object = new JSONObject();

        try{

            object.put("sm", spinRequestCode);
            // The JSONObject itself is carried as msg.obj, and spinHandler's handleMessage checks
            // its "sm" code before confirming.
            Message msg = new Message();
            msg.obj = object;
            spinHandler.dispatch(msg);

        }catch (Exception ex){

            // Catches JSONException from put as well as anything thrown while dispatching, logging
            // it instead of crashing the click.
            ex.printStackTrace();

        }

    }

    // Set the wheel's final rotation and return the corresponding reward value
    private int settleWheel(float currentRotation) {

        // Java's % keeps the dividend's sign, so -3795 becomes -195. This is the same visual
        // angle, but it keeps the stored rotation within (-360, 360) for the next spin's start.
        float angle = currentRotation % 360;

            wheelView.setRotation(angle);            // Set final angle

            wheelView.invalidate();              // Refresh the UI

            Log.d("tag", "final rotation " + angle);

        // Because the absolute angle is below 360, dividing by 30 yields 0 to 11, always inside
        // the twelve entries; for example, -75 gives 2.5, truncated to 2.
        int segment = (int) (((angle < 0) ? -angle : angle) / 30);   // Calculate segment index

        return wheelSegments[segment];                    // Return the corresponding reward

    }

    // Show a confirmation dialog before spinning
    public void confirmAndSpin() {

        // Title and message come from string resources and are shown in upper case by
        // showConfirmDialog.
        showConfirmDialog(getResources().getString(R.string.spin_confirm_message), getResources().getString(R.string.spin_confirm_title), new ActionCallback() {

            @Override
            public void onComplete() {

                super.onComplete();

                startSpin();                   // Start the spin animation

            }

        });

    }

    // Display a confirm/cancel dialog and run `callback` once confirmed
    private void showConfirmDialog(final String message, final String title, final ActionCallback callback) {

        // With setCancelable(false), neither back nor an outside touch closes the dialog, so only
        // the two buttons do.
        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, StyleResIds.ALERT_DIALOG))
                .setTitle(title.toUpperCase())
                .setCancelable(false)
                .setMessage(message.toUpperCase())
                .setIcon(R.drawable.dialog_icon)
                .setPositiveButton(getResources().getString(R.string.dialog_positive), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                        AnalyticsEvents.getInstance(MySpinnerClass.this).send(AnalyticsEvents.BUTTON_CLICK);

                        // The spin starts only when the ad helper calls this onComplete; the null
                        // check lets callers pass no callback.
                        GamePreferences.adShowHelper.showRewardedAd(new ActionCallback() {

                            @Override
                            public void onComplete() {

                                super.onComplete();

                                if (callback != null) {

                                    callback.onComplete();                    // Proceed with action

                                }

                                dialog.dismiss();                        // Close dialog

                            }

                        });

                    }

                }).setNegativeButton(getResources().getString(R.string.dialog_negative),

                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog, int which) {

                                AnalyticsEvents.getInstance(MySpinnerClass.this).send(AnalyticsEvents.BUTTON_CLICK);

                                // Declining only closes the dialog, so no ad is shown and no spin
                                // happens.
                                dialog.dismiss();                        // Cancel the dialog

                            }

                        }).create();

        // Showing a dialog for an activity that is finishing can throw a window token error, so
        // this is skipped in that case.
        if (!isFinishing() && !dialog.isShowing()) {

            // Hide dialog system UI
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.show();

            // While the dialog window is still not focusable, the activity's immersive flags are
            // copied to it, so the bars stay hidden as it appears. Clearing the flag afterwards
            // lets the buttons receive touches.
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);

        }

    }

    // Initialize layout sizes and click listeners
    private void setupLayout() {

        // Layout params are changed in place before the first layout pass, so no requestLayout
        // call is needed.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) findViewById(R.id.imageViewSpinWheelFrame).getLayoutParams();

        // Width and height both use scaleWidth, so the wheel frame stays square on any screen.
        p.width = p.height = scaleWidth(345);

        wheelView = findViewById(R.id.imageViewSpinWheelBoard);             // Wheel image view

        wheelView.setPadding(scaleWidth(10), scaleHeight(10), scaleWidth(10), scaleHeight(10));

        findViewById(R.id.imageViewSpinButtonLight).setPadding(scaleWidth(6), scaleHeight(6), scaleWidth(6), scaleHeight(6));

        p = (FrameLayout.LayoutParams) findViewById(R.id.spin_buttn).getLayoutParams();

        p.width = p.height = scaleWidth(221);

        p = (FrameLayout.LayoutParams) findViewById(R.id.download_buttn).getLayoutParams();

        p.width = p.height = scaleWidth(45);

        p.topMargin = scaleHeight(10);

        p.rightMargin = scaleWidth(10);

        p = (FrameLayout.LayoutParams) findViewById(R.id.imageViewSpinLimitLeft).getLayoutParams();

        int width = scaleWidth(148);

        p.width = width;

        // The height keeps the 73:148 image ratio, and the margins scale with it. Multiplying
        // before dividing limits integer truncation; for example, a scaled width of 296 gives a
        // height of 146, a left margin of 20 and a top margin of 40.
        p.height = 73 * width / 148;

        p.leftMargin = 10 * width / 148;

        p.topMargin = 20 * width / 148;



        spinButton = findViewById(R.id.spin_buttn);              // Button to spin

        spinButton.setBackgroundResource(R.drawable.spin_button_normal);

        // A click does not spin directly; it starts the message, confirmation and rewarded ad
        // chain that ends in startSpin.
        spinButton.setOnClickListener(new View.OnClickListener() {          // On click - send spin message

            @Override
            public void onClick(View v) {

                AnalyticsEvents.getInstance(MySpinnerClass.this).send(AnalyticsEvents.BUTTON_CLICK);

                sendSpinMessage(spinRequestCode);

            }

        });

        // This button is the only way out of the screen, since back is ignored. It finishes with
        // close_exit as the exit animation and no enter animation.
        findViewById(R.id.download_buttn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsEvents.getInstance(MySpinnerClass.this).send(AnalyticsEvents.BUTTON_CLICK);

                finish();

                overridePendingTransition(0, R.anim.close_exit);

            }

        });

    }

    // Pause light animation when activity is not visible
    @Override
    protected void onPause() {

        super.onPause();

        // The frame animation is stopped while the screen is hidden and started again in onResume.
        if (lightAnimation != null && lightAnimation.isRunning()) {

            lightAnimation.stop();

        }

    }

    // Resume light animation
    @Override
    protected void onResume() {

        super.onResume();
        // A restart skips resuming the light animation.
        if (restartIfPidChanged()) return;

        // The check matters because onCreate may have returned before startLightAnimation ran.
        if (lightAnimation != null) {
            lightAnimation.start();
        }

    }

    /**
     * Back is swallowed, so the download_buttn view is the only exit.
     */
    @Override
    public void onBackPressed() {

        //do noting for disabling the key

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        if (hasFocus){

            // Reapplies the immersive flags whenever the window regains focus, for example after a
            // dialog closes.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }

    }

    // Choose a random reward segment
    int pickRandomSegment() {

        // Returns the reward value, not the index, with each of the twelve entries equally likely.
        int index = new Random().nextInt(wheelSegments.length);
        return wheelSegments[index];

    }

    /**
     * Maps a reward value to the centre of its 30-degree slice, 15 + 30 * (11 - i), where i is the
     * value's index in wheelSegments; for example, 1000 at index 5 gives 195.
     */
    float getSegmentAngle(int selectedSegment) {

        if (selectedSegment == 100) {
            return 15f;
        }
        if (selectedSegment == 350) {
            return 45f;
        }
        if (selectedSegment == 200) {
            return 75f;
        }
        if (selectedSegment == 700) {
            return 105f;
        }
        if (selectedSegment == 500) {
            return 135f;
        }
        if (selectedSegment == 650) {
            return 165f;
        }
        if (selectedSegment == 1000) {
            return 195f;
        }
        if (selectedSegment == 250) {
            return 225f;
        }
        if (selectedSegment == 400) {
            return 255f;
        }
        if (selectedSegment == 750) {
            return 285f;
        }
        if (selectedSegment == 950) {
            return 315f;
        }
        if (selectedSegment == 800) {
            return 345f;
        }
        // Values not listed get 0; every entry of wheelSegments has a case above.
        return 0f;

    }

    /**
     * Null until createSpinHandler runs in onCreate; sendSpinMessage dispatches through it.
     */
    public MessageHandler spinHandler;

}
