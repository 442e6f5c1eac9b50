package app.ids;

/**
 * Dimension identifiers. ConfettiBuilder reads A through E, which it takes as pixel sizes or
 * offsets.
 */
public abstract class DimenIds {

    public static int dimenA = 0x7f07006f;
    public static int dimenB = 0x7f070070;
    public static int dimenC = 0x7f070071;
    public static int dimenD = 0x7f070072;
    public static int dimenE = 0x7f070073;
}
