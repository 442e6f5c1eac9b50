package app.ids;

import com.dorlario.doteenpanch.R;

/**
 * Holds resource identifiers as plain integers, mutable because none are final.
 */
public abstract class AttrIds {

    public static int attrA = 0x7f01001a;
    public static int attrB = 0x7f01001b;
    public static int attrC = 0x7f01001c;
    public static int attrD = 0x7f010024;
    public static int attrE = 0x7f010025;
    public static int attrF = 0x7f010027;
    public static int attrG = 0x7f010028;
    public static int attrH = 0x7f01003c;
    public static int attrI = 0x7f01003d;
    public static int attrJ = 0x7f01003e;
    public static int splashExit = R.anim.splash_exit;
    public static int exitTransition = R.anim.help_exit;
    public static int left_to_right = R.anim.left_to_right;
}
