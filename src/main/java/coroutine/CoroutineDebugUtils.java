/*
 * Declares an empty package-private abstract class with no members.
 */
package coroutine;

abstract class CoroutineDebugUtils {
}
