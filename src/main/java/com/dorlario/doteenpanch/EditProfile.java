/*
 * Dialog-style screen that edits the player's name and avatar. onCreate sizes every panel and text
 * from the game size. The pick button shows a loading overlay and opens the system photo picker,
 * and a chosen image is cropped square with the Crop library into a numbered cache file. A
 * successful crop appends that file's path to a list stored under KEY, sets it as the avatar and
 * saves the profile. Saving stores a non-empty name, posts a message to HomeScreen's handler when
 * one exists, and closes the screen with an exit animation.
 */
package com.dorlario.doteenpanch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.soundcloud.android.crop.Crop;

import app.ids.AttrIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StringResIds;
import app.ids.StyleResIds;

import java.io.File;
import java.util.ArrayList;

import utility.GamePreferences;
import utility.AnalyticsEvents;

public class EditProfile extends BaseAppCompactActivity implements View.OnClickListener {
    private EditText input_name;
    /**
     * Assigned only in hideKeyboard, so it stays null until the keyboard has been hidden once.
     */
    private InputMethodManager input_manager;
    /**
     * Preferences key of the list of cropped avatar paths; the list only grows here, and its
     * length numbers the next crop file.
     */
    private final String KEY ="cameraGalleryAvatar";
    /**
     * Registered as a field initializer, during construction, because the Activity Result API
     * needs registration before the activity is started.
     */
    ActivityResultLauncher pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback() {
        @Override
        public void onActivityResult(Object result) {
            onImagePicked((Uri) result);
        }

        public void onImagePicked(Uri uri) {
            // The overlay shown by onClick is hidden even when the picker returns null because the
            // user backed out.
            findViewById(ResIds.loadingOverlay).setVisibility(View.GONE);
            if (uri != null) {
                startCrop(uri);
            }
        }
    });

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5894);
                }
            }
        });
    }

    /**
     * Does nothing when HomeScreen has no handler; otherwise the message is queued on that
     * handler, not handled inline.
     */
    private void notifyHomeScreen() {
        if (HomeScreen.uiHandler != null) {
            Message message = new Message();
            message.what = 47;
            HomeScreen.uiHandler.sendMessage(message);
        }
    }

    private void startCrop(final Uri uri) {
        ArrayList<String> savedAvatars = GamePreferences.loadStringList(KEY);
        // With two saved paths the output is cache/cropped2; a failed or cancelled crop adds
        // nothing, so the next attempt reuses and overwrites the same file.
        final Crop crop = Crop.of(uri, Uri.fromFile(new File(getCacheDir(), "cropped"+savedAvatars.size())));

        // The crop is square and capped at scaleWidth(60) on each side.
        crop.asSquare().withMaxSize(BaseAppCompactActivity.scaleWidth(60), BaseAppCompactActivity.scaleWidth(60)).start(this);
    }

    private void saveProfile() {
        String name = this.input_name.getText().toString();
        // An empty name is not stored and does not block closing: a toast is shown, and the screen
        // still notifies HomeScreen and closes.
        if (name.length() > 0) {
            hideKeyboard();
            GamePreferences.setUserName(name);
        } else {
            Toast.makeText(getApplicationContext(), getString(StringResIds.emptyNameMessage), Toast.LENGTH_SHORT).show();
        }
        notifyHomeScreen();
        finish();
        // Called right after finish so the given exit animation, with no enter animation, is used
        // for this close.
        overridePendingTransition(0, AttrIds.exitAnim);
    }

    private void handleCropResult(int resultCode, Intent intent) {
        // Only on RESULT_OK is the cropped path appended to the stored list and set as the
        // avatar, and the profile is then saved.
        if (resultCode == RESULT_OK) {
            String path = Crop.getOutput(intent).getPath();
            // A null path leaves the list, the avatar and the screen as they are.
            if (path == null) {
                return;
            }
            ArrayList<String> list = GamePreferences.loadStringList(KEY);
            list.add(path);
            GamePreferences.saveStringList(list,KEY);
            GamePreferences.setAvatar(path, false);
            saveProfile();
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(intent).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each box's width comes from scaleWidth of its design width, and its height keeps the design
     * ratio. With game width 1280, the dialog panel is 560 px wide and 560*150/280 = 300 px tall,
     * and integer division truncates any fraction.
     */
    private void setupLayout() {
        this.input_name = findViewById(ResIds.nameInput);
        int dialogWidth = BaseAppCompactActivity.scaleWidth(280);
        ((FrameLayout.LayoutParams) findViewById(ResIds.dialogPanel).getLayoutParams()).width = dialogWidth;
        ((FrameLayout.LayoutParams) findViewById(ResIds.dialogPanel).getLayoutParams()).height = dialogWidth * 150 / 280;
        int innerPanelWidth = BaseAppCompactActivity.scaleWidth(265);
        ((FrameLayout.LayoutParams) findViewById(ResIds.innerPanel).getLayoutParams()).width = innerPanelWidth;
        ((FrameLayout.LayoutParams) findViewById(ResIds.innerPanel).getLayoutParams()).height = innerPanelWidth * 110 / 265;
        int contentBoxWidth = BaseAppCompactActivity.scaleWidth(250);
        ((LinearLayout.LayoutParams) findViewById(ResIds.contentBox).getLayoutParams()).width = contentBoxWidth;
        ((LinearLayout.LayoutParams) findViewById(ResIds.contentBox).getLayoutParams()).height = contentBoxWidth * 100 / 250;
        int fieldsBoxWidth = BaseAppCompactActivity.scaleWidth(210);
        ((LinearLayout.LayoutParams) findViewById(ResIds.fieldsBox).getLayoutParams()).width = fieldsBoxWidth;
        ((LinearLayout.LayoutParams) findViewById(ResIds.fieldsBox).getLayoutParams()).height = fieldsBoxWidth * 100 / 210;
        // The name label, input and hint all derive heights and margins from the same
        // scaleWidth(210) base, so each equals a scaled design value up to rounding: with width
        // 1280, the input is 420*30/210 = 60 px tall.
        int nameLabelScale = BaseAppCompactActivity.scaleWidth(210);
        ((LinearLayout.LayoutParams) findViewById(ResIds.nameLabel).getLayoutParams()).height = nameLabelScale * 18 / 210;
        int nameInputScale = BaseAppCompactActivity.scaleWidth(210);
        ((LinearLayout.LayoutParams) this.input_name.getLayoutParams()).height = nameInputScale * 30 / 210;
        ((LinearLayout.LayoutParams) this.input_name.getLayoutParams()).topMargin = nameInputScale * 7 / 210;
        int hintTextScale = BaseAppCompactActivity.scaleWidth(210);
        ((LinearLayout.LayoutParams) findViewById(ResIds.hintText).getLayoutParams()).height = hintTextScale * 18 / 210;
        ((LinearLayout.LayoutParams) findViewById(ResIds.hintText).getLayoutParams()).topMargin = hintTextScale * 7 / 210;
        ((LinearLayout.LayoutParams) findViewById(ResIds.hintText).getLayoutParams()).bottomMargin = hintTextScale * 7 / 210;
        int titleBarScale = BaseAppCompactActivity.scaleWidth(280);
        ((FrameLayout.LayoutParams) findViewById(ResIds.titleBar).getLayoutParams()).height = titleBarScale * 35 / 280;
        int buttonFrameWidth = BaseAppCompactActivity.scaleWidth(84);
        ((LinearLayout.LayoutParams) findViewById(ResIds.buttonFrame).getLayoutParams()).width = buttonFrameWidth;
        ((LinearLayout.LayoutParams) findViewById(ResIds.buttonFrame).getLayoutParams()).height = buttonFrameWidth * 35 / 84;
        int titleImageWidth = BaseAppCompactActivity.scaleWidth(187);
        ((FrameLayout.LayoutParams) findViewById(ResIds.titleImage).getLayoutParams()).width = titleImageWidth;
        ((FrameLayout.LayoutParams) findViewById(ResIds.titleImage).getLayoutParams()).height = titleImageWidth * 27 / 187;
        int closeButtonSize = BaseAppCompactActivity.scaleWidth(35);
        ((FrameLayout.LayoutParams) findViewById(ResIds.closeButton).getLayoutParams()).height = closeButtonSize;
        ((FrameLayout.LayoutParams) findViewById(ResIds.closeButton).getLayoutParams()).width = closeButtonSize;
        // Only the avatar frame follows the game height, so it stays square but may differ in
        // proportion from the width-scaled panels.
        int avatarFrameSize = BaseAppCompactActivity.scaleHeight(60);
        ((FrameLayout.LayoutParams) findViewById(ResIds.avatarFrame).getLayoutParams()).height = avatarFrameSize;
        ((FrameLayout.LayoutParams) findViewById(ResIds.avatarFrame).getLayoutParams()).width = avatarFrameSize;
        TextView nameLabel = findViewById(ResIds.nameLabel);
        // The text size is in raw pixels, so it follows the same scaling as the layout.
        nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseAppCompactActivity.scaleWidth(16));
        nameLabel.setTypeface(getSecondaryTypeface());
        this.input_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseAppCompactActivity.scaleWidth(16));
        this.input_name.setTypeface(getSecondaryTypeface());
        // Prefilled with the stored name, so closing without edits saves it unchanged.
        this.input_name.setText(GamePreferences.getUserName());
        TextView hintText = findViewById(ResIds.hintText);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseAppCompactActivity.scaleWidth(16));
        hintText.setTypeface(getSecondaryTypeface());
        ((TextView) findViewById(ResIds.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseAppCompactActivity.scaleWidth(17));
        ((TextView) findViewById(ResIds.titleText)).setTypeface(getPrimaryTypeface());
        this.input_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Until hideKeyboard has set input_manager, gaining focus does not request the
                // keyboard here.
                if (EditProfile.this.input_manager != null && hasFocus) {
                    EditProfile.this.input_manager.showSoftInput(EditProfile.this.input_name, 0);
                }
            }
        });
        findViewById(ResIds.pickImageButton).setOnClickListener(this);
        findViewById(ResIds.closeButton).setOnClickListener(this);
    }

    public void donothing(View view) {
    }

    /**
     * Looks up the input method service each time and keeps it in input_manager, which the focus
     * listener then uses.
     */
    public void hideKeyboard() {
        this.input_manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.input_manager.hideSoftInputFromWindow(this.input_name.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are acted on; a cancelled pick or crop leaves the screen open and
        // unchanged.
        if (resultCode == RESULT_OK) {
            try {
                // REQUEST_PICK results carry the chosen image in getData and go on to cropping;
                // REQUEST_CROP results carry the cropped output.
                if (requestCode == Crop.REQUEST_PICK) {
                    startCrop(intent.getData());
                } else if (requestCode == Crop.REQUEST_CROP) {
                    handleCropResult(resultCode, intent);
                }
            } catch (Exception e) {
                // Any exception in either branch, such as a null intent, is printed and the screen
                // stays open.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes without saveProfile, so an edited name is dropped and HomeScreen is not
        // notified; the explicit finish is followed by the exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, AttrIds.exitAnim);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against findViewById results, so only the two registered
        // buttons do anything.
        if (view == findViewById(ResIds.pickImageButton)) {
            AnalyticsEvents.forContext(getApplicationContext()).logEvent(AnalyticsEvents.BUTTON_CLICK);
            findViewById(ResIds.loadingOverlay).setVisibility(View.VISIBLE);
            pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } else if (view == findViewById(ResIds.closeButton)) {
            AnalyticsEvents.forContext(getApplicationContext()).logEvent(AnalyticsEvents.BUTTON_CLICK);
            saveProfile();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(StyleResIds.activityTheme, true);
        }
        super.onCreate(bundle);
        // When the superclass already started Splash, this second check returns true through
        // isFinishing, so no layout is inflated for a closing screen.
        if (!restartIfPidChanged()) {
            setContentView(LayoutResIds.editProfile);
            hideSystemUi();
            setupLayout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the check made in super.onResume; when a restart has begun, isFinishing makes it
        // return early.
        restartIfPidChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches that reach the activity because no view consumed them hide the keyboard;
        // returning true marks every such event handled.
        if (this.input_name.isFocusableInTouchMode()) {
            hideKeyboard();
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Regaining focus, for example after the picker or crop screen, re-applies the same
            // flags.
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
