package unnamed;

import android.util.Log;

/** SDK log lines, printed only in debug builds. */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (isDebug()) Log.i(tag, msg);
    }

    public static void info(String tag, String msg, String position) {
        if (isDebug()) Log.i(tag, position + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        if (isDebug()) Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (isDebug()) Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logTrace(String tag, Throwable e) {
        if (isDebug()) Log.w(tag, e);
    }

    public static void logError(String tag, Throwable e) {
        if (isDebug()) Log.e(tag, "", e);
    }
}
