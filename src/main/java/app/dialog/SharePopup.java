/*
 * Shows a popup whose share button sends a text and an image to one messaging app through an
 * ACTION_SEND intent. The constructor calls initDialog, which sizes the frames from the game
 * width, wires the close and share buttons and shows the dialog. Sharing first checks the storage
 * permission, then gets an image Uri through getImageUri. That method reuses the image saved in
 * MediaStore on an earlier share while uriExists still finds it, and otherwise inserts the share
 * drawable and stores the new Uri string in GamePreferences.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.dorlario.doteenpanch.HomeScreen;

import app.ids.AttrIds;
import app.ids.DrawableIds;
import app.ids.LayoutResIds;
import app.ids.ResIds;
import app.ids.StringResIds;
import app.ids.StyleResIds;

import java.io.ByteArrayOutputStream;

import utility.AnalyticsEvents;
import utility.GamePreferences;

public class SharePopup {
    private Dialog dialog;
    private Context appContext;
    private Activity activity;
    private String text;

    /**
     * Constructor for SharePopup.
     */
    public SharePopup(Context context, Activity activity, String text) {
        // The application context supplies the share strings and analytics; the activity hosts the
        // dialog and starts the intent.
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.text = text.toUpperCase();
        initDialog();
    }


    private void shareToWhatsApp(int textId, int linkId) {
        // Without the permission the method requests it and returns, so the user must tap share
        // again once it is granted.
        if (!checkStoragePermission()) {
            return;
        }
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            // The intent targets one package; if no activity in it accepts the intent,
            // ActivityNotFoundException is swallowed below and the popup stays open.
            i.setPackage("com.whatsapp");
            i.setType("image/*");
            // Text is the message string, a newline, then the link string.
            i.putExtra(Intent.EXTRA_TEXT, appContext.getString(textId) + "\n" + appContext.getString(linkId));

            try {
                Uri uri = getImageUri(activity, BitmapFactory.decodeResource(activity.getResources(), DrawableIds.shareImage));
                if (uri != null) {
                    i.putExtra(Intent.EXTRA_STREAM, uri);
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            activity.startActivityForResult(i, HomeScreen.shareRequestCode);
            // The popup closes only after the intent has started.
            dialog.dismiss();
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private int scaleWidth(int value) {
        return (GamePreferences.getGameWidth() * value) / 640;
    }

    private boolean checkStoragePermission() {
        // From Android 13 (API 33) on no permission is checked and sharing proceeds; below it
        // WRITE_EXTERNAL_STORAGE must already be granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The result reaches the activity's onRequestPermissionsResult under request code
                // 1112.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1112);
                return false;
            }
        }
        return true;
    }

    private void initDialog() {
        int inL;
        final AnalyticsEvents analytics = AnalyticsEvents.getInstance(appContext);
        Log.d("reward", "popup");

        dialog = new Dialog(activity, StyleResIds.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResIds.shareDialog);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = StyleResIds.dialogAnimation;

        inL = scaleWidth(410);
        FrameLayout.LayoutParams popupFrameParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.popupFrame).getLayoutParams();
        popupFrameParams.width = inL;
        // Height follows the scaled width, e.g. width 1280 gives an 820 x 480 px frame.
        popupFrameParams.height = inL * 240 / 410;

        inL = scaleWidth(398);
        FrameLayout.LayoutParams innerFrameParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.popupInnerFrame).getLayoutParams();
        innerFrameParams.width = inL;
        innerFrameParams.height = inL * 220 / 398;

        inL = scaleWidth(350);
        FrameLayout.LayoutParams shareFrameParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.shareFrame).getLayoutParams();
        shareFrameParams.width = inL;
        shareFrameParams.height = inL * 175 / 350;

        inL = scaleWidth(289);
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.titleImage).getLayoutParams();
        titleParams.width = inL;
        titleParams.height = inL * 35 / 289;

        inL = scaleWidth(318);
        FrameLayout.LayoutParams shareButtonParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.shareButton).getLayoutParams();
        shareButtonParams.width = inL;
        // Keeps the 318:163 shape, e.g. width 1280 gives a 636 x 326 px share button.
        shareButtonParams.height = inL * 163 / 318;

        int inW = scaleWidth(40);
        FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) dialog.findViewById(ResIds.closeButton).getLayoutParams();
        closeParams.height = inW;
        closeParams.width = inW;

        dialog.findViewById(ResIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.playSound(AnalyticsEvents.soundAlert);
                dialog.dismiss();
            }
        });

        dialog.findViewById(ResIds.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.playSound(AnalyticsEvents.soundAlert);
                // Passes string resource ids; shareToWhatsApp resolves them through the
                // application context.
                shareToWhatsApp(StringResIds.shareText, StringResIds.shareLink);

            }
        });

        // Same show sequence as the other popups: non-focusable while shown, the activity's system
        // UI flags copied, then focusable again.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(AttrIds.left_to_right, 0);
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // The Uri saved by an earlier share is reused while its MediaStore row still exists, so
        // repeated shares do not insert another copy.
        if (uriExists(inContext, Uri.parse(GamePreferences.getWallpaperUri()))) {
            return Uri.parse(GamePreferences.getWallpaperUri());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns the new content Uri as a string, or null on failure; the result is
        // stored as is, and a null makes Uri.parse throw a NullPointerException that
        // shareToWhatsApp catches.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "do_teen_panch_img_1", null);
        GamePreferences.setWallpaperUri(path);
        return Uri.parse(path);
    }

    /**
     * Returns true only when a query for the _ID column yields at least one row; a null uri or a
     * null cursor gives false, and the cursor is closed after counting.
     */
    public boolean uriExists(Context context, Uri uri) {
        if (uri == null) return false;

        boolean exists = false;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media._ID}, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                exists = true;
            }
            cursor.close();
        }
        return exists;
    }
}
