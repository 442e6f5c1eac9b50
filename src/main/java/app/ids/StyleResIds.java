/*
 * Holds style identifiers: three fixed literal values, then themes read from the R.style class.
 */
package app.ids;

import com.dorlario.doteenpanch.R;

public abstract class StyleResIds {

    public static int styleA = 0x7f1301a4;
    public static int styleB = 0x7f130289;
    public static int styleC = 0x7f130300;
    public static int splashTheme = R.style.SplashTheme;
    public static int activityTheme = R.style.ActivityTheme;

    // The game table's resources, from the generated R.
    public static int dialogAnimation = R.style.dialogAnimation;
    public static int dialogTheme = R.style.dialogTheme;
    public static int reward_dialog_theme = R.style.RewardDialogTheme;
    public static int alert_dialog_theme = R.style.AlertDialogTheme;
    public static int marketTheme = R.style.MarketTheme;
    /**
     * ALERT_DIALOG holds R.style.AlertTheme, a different style from alert_dialog_theme's
     * AlertDialogTheme.
     */
    public static int ALERT_DIALOG = R.style.AlertTheme;
    public static int helpTheme = R.style.HelpTheme;
    /**
     * themeApi26 holds GiftStoreTheme, and nothing here depends on the API level.
     */
    public static int themeApi26 = R.style.GiftStoreTheme;
}
