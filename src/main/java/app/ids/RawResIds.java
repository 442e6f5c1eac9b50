/*
 * Holds one raw resource identifier as a fixed literal value.
 */
package app.ids;

public abstract class RawResIds {

    public static int rawA = 0x7f0f0000;
}
