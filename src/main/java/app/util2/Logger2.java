/*
 * Wraps android.util.Log. Each info or error line is tagged with the simple name of the calling
 * class and prefixed with the thread id and the calling method name, and both names are found by
 * walking a fresh stack trace. Two static flags decide whether each level is written.
 */
package app.util2;

import android.util.Log;

import java.util.Locale;

public class Logger2 {

    private static boolean infoEnabled = true;
    private static boolean errorEnabled= true;

    /**
     * Strips the package, so a nested class keeps its "$" suffix; if every frame belongs to
     * Logger2 the tag is "".
     */
    public static String callerClassName() {
        StackTraceElement[] stackTraceElements = (new Throwable()).fillInStackTrace().getStackTrace();
        // Frame 0 is this method and frames of this class such as logInfo or logError are
        // skipped, so the first frame outside this class is taken as the caller.
        for (int i = 1; i < stackTraceElements.length; ++i) {
            if (!stackTraceElements[i].getClassName().equals(Logger2.class.getName())) {
                String className = stackTraceElements[i].getClassName();
                return className.substring(className.lastIndexOf('.') + 1);
            }
        }
        return "";
    }

    /**
     * Produces text like "[12] onCreate: msg", using the first stack frame outside Logger2 for the
     * method name.
     */
    public static String formatLog(String msg)
    {
        StackTraceElement[] stackTraceElements = (new Throwable()).fillInStackTrace().getStackTrace();
        String methodName = "";
        for (int i = 1; i < stackTraceElements.length; ++i) {
            if (!stackTraceElements[i].getClassName().equals(Logger2.class.getName())) {
                methodName = stackTraceElements[i].getMethodName();
                break;
            }
        }
        // Locale.US keeps the thread id in ASCII digits whatever the device locale.
        return String.format(Locale.US,"[%d] %s: %s",Thread.currentThread().getId(), methodName, msg);
    }

    public static void logInfo(String msg) {
        if (infoEnabled) {
            Log.i(callerClassName(), formatLog(msg));
        }
    }

    public static void logError(String msg) {
        if (errorEnabled) {
            Log.e(callerClassName(), formatLog(msg));
        }
    }
}
