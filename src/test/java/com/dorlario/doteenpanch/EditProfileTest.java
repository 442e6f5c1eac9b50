/*
 * Robolectric tests of profile editing. Each test starts the app from the splash screen, opens
 * EditProfile and acts on its views. A change is saved to GamePreferences at once, and the home
 * screen is updated through message 47 queued on HomeScreen.uiHandler, which runs only when the
 * main looper is idled. The photo path is followed through the picker and crop activity results,
 * with the cropped file written by the test itself.
 */
package com.dorlario.doteenpanch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.ids.ResIds;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void editedNameIsSavedAndEmptyOneRefused() {
        HomeScreen home = StartTest.startFromSplash();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        assertEquals("Guest", ((EditText) edit.findViewById(ResIds.nameInput)).getText().toString());
        ((EditText) edit.findViewById(ResIds.nameInput)).setText("Ravi");
        edit.findViewById(ResIds.closeButton).performClick();
        // Closing queues the refresh for the home screen and finishes the editor; the home name
        // stays old until the looper runs that message.
        assertTrue(HomeScreen.uiHandler.hasMessages(47));
        assertTrue(edit.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ravi", GamePreferences.getUserName());
        assertEquals("Ravi", ((TextView) home.findViewById(ResIds.homeName)).getText().toString());

        edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        ((EditText) edit.findViewById(ResIds.nameInput)).setText("");
        edit.findViewById(ResIds.closeButton).performClick();
        assertTrue(HomeScreen.uiHandler.hasMessages(47));
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi", GamePreferences.getUserName());
    }

    // Native graphics, as the start command draws: BitmapFactory decodes the cropped file there.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void croppedPhotoBecomesTheAvatar() throws IOException {
        HomeScreen home = StartTest.startFromSplash();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        edit.findViewById(ResIds.pickImageButton).performClick();
        // The loading overlay stays up from the pick until the picker's result arrives, and that
        // result hides it again.
        assertEquals(View.VISIBLE, edit.findViewById(ResIds.loadingOverlay).getVisibility());
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/picker/0/photo/7");
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(View.GONE, edit.findViewById(ResIds.loadingOverlay).getVisibility());

        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());
        // The crop is asked for with a 1:1 aspect and writes to "cropped0" in the app's cache
        // folder, which is the path checked next.
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(edit.getCacheDir(), "cropped0").getPath(), output.getPath());

        // What CropImageActivity returns once the crop is saved to the output uri.
        ImageIO.write(new BufferedImage(31, 17, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        // The crop activity never runs here, so the test writes a 31 × 17 PNG to the output path
        // itself before returning the result.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        assertEquals(output.getPath(), GamePreferences.getAvatar());
        // The cropped path becomes the avatar and is also added, as the only entry, to the
        // "cameraGalleryAvatar" list.
        assertEquals(1, GamePreferences.loadStringList("cameraGalleryAvatar").size());
        assertTrue(HomeScreen.uiHandler.hasMessages(47));
        assertTrue(edit.isFinishing());

        // Back on the home screen, the avatar is the cropped photo.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap avatar = ((BitmapDrawable) ((ImageView) home.findViewById(ResIds.homeAvatar)).getDrawable()).getBitmap();
        // Width and height differ, so decoding the cropped file with the sides swapped or any
        // stretch to the 1:1 aspect would fail these checks.
        assertEquals(31, avatar.getWidth());
        assertEquals(17, avatar.getHeight());
    }
}
