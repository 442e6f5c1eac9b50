package app.ids;

/**
 * Animation resource identifiers. The values run consecutively from A to J.
 */
public abstract class AnimResIds {

    public static int animA = 0x7f110005;
    public static int animB = 0x7f110006;
    public static int animC = 0x7f110007;
    public static int animD = 0x7f110008;
    public static int animE = 0x7f110009;
    public static int animF = 0x7f11000a;
    public static int animG = 0x7f11000b;
    public static int animH = 0x7f11000c;
    public static int animI = 0x7f11000d;
    public static int animJ = 0x7f11000e;
}
