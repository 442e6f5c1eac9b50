/*
 * Starts the manifest's launcher activity for package com.dorlario.doteenpanch and waits for it to
 * open its next screen. It then renders that screen to a 1280×720 bitmap and prints the visible
 * texts of its view tree. Until that screen opens, the main looper's clock is pushed forward 100
 * ms at a time. The next activity is then built from the intent actually sent and given another
 * 500 ms to settle. Its decor view is measured, laid out and drawn, and printTexts walks the same
 * root.
 */
package com.dorlario.doteenpanch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program (README: the start command): the manifest's launcher activity, its clock run
 * on until the next screen opens, then writes target/screen.png of that window and prints the texts
 * it shows. Not a test of its own: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartProgram {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.dorlario.doteenpanch");
        // Takes the first activity that resolves for the launcher intent; if none resolves, get(0)
        // throws and the run stops here.
        String first = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(first).asSubclass(Activity.class)).setup().get();
        Intent next;
        // Keeps advancing the clock for as long as the launcher has started no activity; there is
        // no upper bound on the number of steps.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // Builds the next screen with the received intent, so it sees the same component and
        // extras the launcher sent.
        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the root to the bitmap's 1280×720 pixel size, so the drawing fills
        // the image edge to edge.
        int w = View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        root.measure(w, h);
        root.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + activity.getClass().getSimpleName() + " (target/screen.png):");
        printTexts(root);
    }

    /**
     * Depth-first, parent before children. A view that is INVISIBLE or GONE is skipped together
     * with its whole subtree, and TextViews with empty text print nothing.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
