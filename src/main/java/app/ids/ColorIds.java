/*
 * Holds color identifiers: fixed literal values first, then fields that read the R.color class.
 * The fields are non-final statics, so they are not compile-time constants.
 */
package app.ids;

import com.dorlario.doteenpanch.R;

public abstract class ColorIds {

    /**
     * colorA to colorO ascend with irregular gaps, so neighbouring letters need not hold
     * neighbouring values.
     */
    public static int colorA = 0x7f060005;
    public static int colorB = 0x7f060008;
    public static int colorC = 0x7f060009;
    public static int colorD = 0x7f06004c;
    public static int colorE = 0x7f06004d;
    public static int colorF = 0x7f060098;
    public static int colorG = 0x7f06009c;
    public static int colorH = 0x7f06009d;
    public static int colorI = 0x7f06009e;
    public static int colorJ = 0x7f06009f;
    public static int colorK = 0x7f0600a1;
    public static int colorL = 0x7f0600a2;
    public static int colorM = 0x7f0600ad;
    public static int colorN = 0x7f060351;
    public static int colorO = 0x7f060374;

    // The game table's resources, from the generated R.
    public static int cardShade = R.color.cardShade;
    public static int disabledCardTint = R.color.disabledCardTint;
    public static int highlightTint = R.color.highlightTint;
    public static int primary = R.color.primary;
    public static int quaternary = R.color.quaternary;
    public static int rowBackground = R.color.rowBackground;
    public static int secondary = R.color.secondary;
    public static int suitTint = R.color.suitTint;
    public static int tertiary = R.color.tertiary;
    public static int winnerTint = R.color.winnerTint;
    /**
     * dayLabelColor and dayAmountColor rename snake-case resources, unlike the fields above, which
     * share their R names.
     */
    public static int dayLabelColor = R.color.day_label_color;
    public static int dayAmountColor = R.color.day_amount_color;


    /**
     * These field names drop the help_ prefix of their resources.
     */
    public static int headingText = R.color.help_heading_text;
    public static int bodyText = R.color.help_body_text;
    // The mini-games (Minigames, PlayMinigames, Playscratch), from the generated R.
    public static int scratchGradient = R.color.scratch_gradient;
    /**
     * noticeText's resource name begins with store_, not scratch_, so search for it by that R
     * name.
     */
    public static int noticeText = R.color.store_notice_text;
}
