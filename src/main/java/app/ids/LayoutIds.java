/*
 * Holds five layout identifiers as fixed literal values, with no reference to R.
 */
package app.ids;

public abstract class LayoutIds {

    public static int layoutA = 0x7f030001;
    public static int layoutB = 0x7f030006;
    public static int layoutC = 0x7f030007;
    public static int layoutD = 0x7f030009;
    public static int layoutE = 0x7f03000a;
}
