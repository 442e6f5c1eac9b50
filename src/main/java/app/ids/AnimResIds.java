package app.ids;

/**
 * Raw sound resource identifiers, each named as its resource. The values run consecutively from
 * alert to win.
 */
public abstract class AnimResIds {

    public static int alert = 0x7f110005;
    public static int tap = 0x7f110006;
    public static int shuffle = 0x7f110007;
    public static int lose = 0x7f110008;
    public static int join = 0x7f110009;
    public static int flip = 0x7f11000a;
    public static int deal = 0x7f11000b;
    public static int exit = 0x7f11000c;
    public static int chip = 0x7f11000d;
    public static int win = 0x7f11000e;
}
