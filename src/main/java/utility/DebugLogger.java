/*
 * Prints debug messages to standard output, each prefixed with "ZZZZ => ".
 */
package utility;

abstract public class DebugLogger {
    public static void log(String str) {
        System.out.println("ZZZZ => " + str);
    }
}
