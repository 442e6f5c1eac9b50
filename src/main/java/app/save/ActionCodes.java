package app.save;

/**
 * Action codes passed to persistState; 7 and 19 are not defined.
 */
public abstract class ActionCodes {

    public static int CODE_1 = 1;
    public static int CODE_2 = 2;
    public static int CODE_3 = 3;
    public static int CODE_4 = 4;
    public static int CODE_5 = 5;
    public static int CODE_6 = 6;
    public static int CODE_8 = 8;
    public static int CODE_9 = 9;
    public static int CODE_10 = 10;
    public static int CODE_11 = 11;
    public static int CODE_12 = 12;
    public static int CODE_13 = 13;
    public static int CODE_14 = 14;
    public static int CODE_15 = 15;
    public static int CODE_16 = 16;
    public static int CODE_17 = 17;
    public static int CODE_18 = 18;
    public static int CODE_20 = 20;
    public static int CODE_21 = 21;
    public static int CODE_22 = 22;
    public static int CODE_23 = 23;
    public static int CODE_24 = 24;
    public static int CODE_25 = 25;
}
