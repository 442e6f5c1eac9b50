/*
 * Constants for the table: four theme numbers from 0 to 3, with the first one as the default
 * colour, a default speed of 0.6, and the preference keys under which the table's saved 2-3-5
 * state is written and read.
 */
package utility;

/**
 * Default values of the table's settings.
 */
public abstract class GameDefaults {
    public static final int TABLE_THEME_1 = 0;
    public static final int TABLE_THEME_2 = 1;
    public static final int TABLE_THEME_3 = 2;
    public static final int TABLE_THEME_4 = 3;
    public static final int DEFAULT_TABLE_COLOR = TABLE_THEME_1;
    public static final float DEFAULT_SPEED = 0.6f;

    // Keys of the table's saved 2-3-5 state.
    public static final String keyDealt = "keyDealt";
    public static final String keyDiscard = "keyDiscard";
    public static final String keyPlaced = "keyPlaced";
    public static final String keyScores = "keyScores";
    public static final String keyCounts = "keyCounts";
    public static final String keyPoints = "keyPoints";
    public static final String keyFlags = "keyFlags";
    public static final String keyTurn = "keyTurn";
}
