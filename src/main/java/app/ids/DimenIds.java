package app.ids;

import com.dorlario.doteenpanch.R;

/**
 * Dimension identifiers. ConfettiBuilder reads A through E and confettiMaxRadius, which it takes
 * as pixel sizes or offsets.
 */
public abstract class DimenIds {

    public static int dimenA = 0x7f07006f;
    public static int dimenB = 0x7f070070;
    public static int dimenC = 0x7f070071;
    public static int dimenD = 0x7f070072;
    public static int dimenE = 0x7f070073;
    public static int confettiMaxRadius = R.dimen.confettiMaxRadius;
}
