/*
 * An abstract callback base whose execute does nothing unless a subclass overrides it.
 */
package utility;

public abstract class InitCallback {
    public void execute() {
    }
}
