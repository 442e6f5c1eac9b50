/*
 * Writes a display cutout mode into the given window layout parameters.
 */
package app.ids;

import android.view.WindowManager;

public abstract class WindowLayoutUtils {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int value) {
        lp.layoutInDisplayCutoutMode = value;
    }
}
