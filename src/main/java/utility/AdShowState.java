/*
 * Formats chip counts into compact text and holds shared game state in static fields: storage key
 * names, table options, the app context and activity, and an eagerly built singleton that carries
 * per-round score arrays. formatCompact chooses a unit from the thresholds declared lower down. A
 * whole-number result is printed through Double, and any other result goes through formatScaled,
 * which truncates rather than rounds. formatPlain is the fallback for small values and for any
 * exception.
 */
package utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class AdShowState {
    public static String formatCompact(long value, boolean precise) {
        // With precise set, any value up to one billion, negatives included, is shown in full with
        // grouping, e.g. 1234567 gives "1,234,567"; larger values fall through to the compact
        // form.
        if (precise && value <= BILLION) {
            double d = Double.parseDouble(String.valueOf(value));
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###,###");
            return decimalFormat.format(d);
        }
        try {
            double result;
            int type;
            String suffix;
            if (value >= TRILLION) {
                result = (double) value / TRILLION;
                suffix = "T";
                type = UNIT_T;
            } else if (value >= BILLION) {
                result = (double) value / BILLION;
                suffix = "B";
                type = UNIT_B;
            } else if (value >= MILLION) {
                result = (double) value / MILLION;
                suffix = "M";
                type = UNIT_M;
            } else if (value < THOUSAND) {
                return formatPlain(value);
            } else {
                result = (double) value / THOUSAND;
                suffix = "K";
                type = UNIT_K;
            }
            // True only when the scaled value is whole, e.g. 2000 gives result 2.0 and prints
            // "2.0K", because the Double keeps its ".0".
            if ((result * 10) % 10 == 0) {
                Double display = (result * 10) / 10;
                return String.valueOf(display + suffix);
            } else
                return formatScaled(value, type) + suffix;

        } catch (Exception e) {
            // On any failure the full grouped number is returned instead of the compact form.
            e.printStackTrace();
            return formatPlain(value);
        }
    }

    // Other names the screens use for formatCompact.
    public static String formatCoins(long value, boolean precise) { return formatCompact(value, precise); }
    public static String formatChips(long value, boolean precise) { return formatCompact(value, precise); }
    public static String formatAmount(long value, boolean precise) { return formatCompact(value, precise); }

    /**
     * Uses US grouping no matter what the device locale is, e.g. 999 gives "999" and -5 gives
     * "-5".
     */
    private static String formatPlain(long value) {
        if (value == 0) return "0";

        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        return formatter.format(value);
    }

    /**
     * Receives the raw value, widened to double, not the scaled one; the type must be one of the
     * UNIT_ codes, and any other code yields "0.0".
     */
    private static String formatScaled(double value, int type) {
        int whole;
        double fraction = 0;
        if (type == UNIT_K) {
            // Below 100,000 one digit follows the point, e.g. 12345: fraction 345/10 = 34.5, then
            // 34/10 = 3, giving "12.3". From 100,000 up, two digits follow, e.g. 123456: fraction
            // 456/1 = 456, then 45, giving "123.45".
            int steps = 100;
            if (value >= 100000) {
                steps = 1000;
            }
            whole = (int) (value / THOUSAND);
            fraction = value % THOUSAND / (THOUSAND / steps);
        } else if (type == UNIT_M) {
            whole = (int) (value / MILLION);
            fraction = value % MILLION / (MILLION / 100L);
        } else if (type == UNIT_B) {
            whole = (int) (value / BILLION);
            fraction = value % BILLION / (BILLION / 100L);
        } else if (type == UNIT_T) {
            whole = (int) (value / TRILLION);
            fraction = value % TRILLION / (TRILLION / 100L);
        } else {
            whole = 0;
        }
        // The digits after the point are cut off, not rounded: 2,560,000 as M gives fraction 56
        // and prints "2.5".
        return whole + "." + ((int) (fraction) / 10);
    }
    /**
     * The instance is built once during class initialisation, so this never returns null.
     */
    public static AdShowState getInstance() {
        return instance;
    }

    /**
     * Keeps the first word and the first letter of the second, e.g. "Ann Marie Lee" becomes "Ann
     * M."; a single word is returned unchanged.
     */
    public String shortenName(String nickName) {
        try {
            String[] names = nickName.split(" ");
            String shorten;

            if (names.length > 1) {
                shorten = names[0] + " " + names[1].substring(0, 1) + ".";
            } else {
                shorten = nickName;
            }

            return shorten;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nickName;
    }

    /**
     * Names under which saved game data and card lists are stored and read back.
     */
    public static String scoreDetailsKey = "ScoreDetails";
    public static String dataFileKey = "DataFile";
    public static String userCardsKey = "UserCards";

    public static String centerThreeCardsKey = "centerThreeCards";
    public static String userKapatsKey = "UserKapats";

    public static String userPointsKey = "UserPoints";
    public static String oppoPointsKey = "OppoPoints";
    public static String discardCardsKey = "DiscardCards";
    public static String distributeOneKey = "CardsForDistribute1";
    public static String distributeTwoKey = "CardsForDistribute2";
    public static String transferCardsKey = "TransferCardsNumbers";
    public static String cardSuppliedKey = "CARD_SUPLLIED";
    public static String cardSulliedIncompleteKey = "CARD_SULLIED_notComplete";
    public static String selectedTenCardIndexKey = "CARD_Selected_index_from_tenCards";
    public static long baseUnit = 100;
    // The stake of the room the table was opened from; continuing needs at least this many chips.
    public static long requiredCoins;

    public static boolean isAdShowing = false;
    /**
     * Unit codes that formatCompact passes to formatScaled to say which divisor to use.
     */
    private static int UNIT_K = 0;
    private static int UNIT_M = 1;
    private static int UNIT_B = 2;
    private static int UNIT_T = 3;
    /**
     * Thresholds for compact formatting; formatCompact tests them from the largest down.
     */
    private static long THOUSAND = 1_000;
    private static long MILLION = 1_000_000;
    private static long BILLION = 1_000_000_000;
    private static long TRILLION = 1_000_000_000_000L;
    public static Dialog currentDialog;
    public static float scaleLarge = 1.1f;
    public static float scaleMedium = 0.6f;
    public static float scaleSmall = 0.4f;
    public static int LEVEL_0 = 0;
    public static int LEVEL_1 = 1;
    public static int LEVEL_2 = 2;
    public static int LEVEL_3 = 3;
    public static int finalScore = 10;
    public static boolean stuckDealer = false;
    public static boolean goUnder = false;
    public static boolean canadianLoner = false;
    public static boolean suitToCall = false;
    public static boolean flagR = false;

    public static String emptyText = "";
    public static String offText = "Off";
    public static String defaultName = "Gounder";

    public static int roundsPerGame;

    public static Context context;
    public static Activity activity;

    private static AdShowState instance = new AdShowState();

    /**
     * Three slots per array, one per entry, held on the singleton instead of as statics.
     */
    public int roundScores[] = new int[3];
    public int roundBids[] = new int[3];
    public int roundTotals[] = new int[3];

}
