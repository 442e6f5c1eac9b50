package coroutine;

public abstract class CoroutineStackTrace {

    private static final String coroutineTag = "_COROUTINE";

    public static final StackTraceElement stackTraceFor(Throwable t, String coroutine) {
        return buildStackTrace(t, coroutine);
    }

    private static final StackTraceElement buildStackTrace(Throwable t, String coroutine) {
        // Only the first stack frame is read; an empty stack trace gives no file and line -1.
        StackTraceElement[] frames = t.getStackTrace();
        StackTraceElement trace = frames.length > 0 ? frames[0] : new StackTraceElement("", "", null, -1);
        // The class name is the tag plus the given name, the method is "_", and file and line come
        // from the top frame.
        return new StackTraceElement(coroutineTag + "." + coroutine, "_", trace.getFileName(), trace.getLineNumber());
    }
}
