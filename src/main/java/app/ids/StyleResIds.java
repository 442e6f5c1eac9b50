package app.ids;

import com.dorlario.doteenpanch.R;

/**
 * Style resource identifiers, kept as non-final integers.
 */
public abstract class StyleResIds {

    public static int styleA = 0x7f1301a4;
    public static int styleB = 0x7f130289;
    public static int styleC = 0x7f130300;
    public static int splashTheme = R.style.SplashTheme;
    public static int activityTheme = R.style.ActivityTheme;
    public static int helpTheme = R.style.HelpTheme;
    public static int dialogAnimation = R.style.dialogAnimation;
    public static int dialogTheme = R.style.dialogTheme;
}
