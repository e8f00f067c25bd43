/*
 * Wraps android.util.Log so every message is first gated by the shared LogConfig and then tagged
 * by buildMessage. Each logging method checks config.isLevelEnabled with a literal priority from 2
 * (verbose) to 6 (error), matching the platform's priority numbers, and calls the Log method of
 * the same level only when that priority is enabled. Overloads that take a source object get a tag
 * prefixed with that object's class name and the calling method's name; the others pass null and
 * use the tag as given. The config is created in the static initializer, so it exists before any
 * method can run.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    public static final String TAG;
    /**
     * Created once in the static initializer and never reassigned in this class, so every method
     * consults the same LogConfig instance.
     */
    private static LogConfig config;
    /**
     * These values match android.util.Log's priority numbers, but the methods below pass the
     * literals directly, so changing a constant here does not change which calls get logged.
     */
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_ASSERT = 7;

    public static final boolean isEnabled() {
        return config.isEnabled();
    }

    public static final void logInfo(String tag, String msg, Object source) {
        if (config.isLevelEnabled(4)) {
            Log.i(buildMessage(tag, source), msg);
        }
    }

    public static final void logWarnWithThrowable(String tag, String msg, Throwable tr) {
        if (config.isLevelEnabled(5)) {
            Log.w(buildMessage(tag, null), msg, tr);
        }
    }

    public static final void logVerbose(String tag, String msg, Object source) {
        if (config.isLevelEnabled(2)) {
            Log.v(buildMessage(tag, source), msg);
        }
    }

    public static final void logInfoWithThrowable(String tag, String msg, Throwable tr) {
        if (config.isLevelEnabled(4)) {
            Log.i(buildMessage(tag, null), msg, tr);
        }
    }

    public static final void logError(String tag, String msg) {
        if (config.isLevelEnabled(6)) {
            Log.e(buildMessage(tag, null), msg);
        }
    }

    /**
     * Returns -1 when the priority is disabled; otherwise it returns what Log.println returns, the
     * number of bytes written.
     */
    public static final int printLog(int priority, String tag, String msg) {
        return !config.isLevelEnabled(priority) ? -1 : Log.println(priority, buildMessage(tag, (Object)null), msg);
    }

    public static final void logDebug(String tag, String msg) {
        if (config.isLevelEnabled(3)) {
            Log.d(buildMessage(tag, null), msg);
        }
    }

    public static final void logErrorWithObject(String tag, String msg, Object source) {
        if (config.isLevelEnabled(6)) {
            Log.e(buildMessage(tag, source), msg);
        }
    }

    /**
     * Asks the platform directly and ignores LogConfig, so it can report true for a level that
     * config would suppress.
     */
    public static final boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static final void logDebugWithThrowable(String tag, String msg, Throwable tr) {
        if (config.isLevelEnabled(3)) {
            Log.d(buildMessage(tag, null), msg, tr);
        }
    }

    public static final boolean isLoggingActive() {
        return config.isLoggingActive();
    }

    public static final void logWarn(String tag, String msg, Object source) {
        if (config.isLevelEnabled(5)) {
            Log.w(buildMessage(tag, source), msg);
        }
    }

    public static final void logInfo(String tag, String msg) {
        if (config.isLevelEnabled(4)) {
            Log.i(buildMessage(tag, null), msg);
        }
    }

    public static final void logVerbose(String tag, String msg) {
        if (config.isLevelEnabled(2)) {
            Log.v(buildMessage(tag, null), msg);
        }
    }

    public static final void logDebug(String tag, String msg, Object source) {
        if (config.isLevelEnabled(3)) {
            Log.d(buildMessage(tag, source), msg);
        }
    }

    /**
     * Not gated by config; it only formats the throwable's stack trace with the platform helper.
     */
    public static final String stackTraceToString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    // Prefixes the tag with the source's class name and the calling method when a source is given.
    private static final String buildMessage(String tag, Object source) {
        // The result starts from the decrypted prefix; the class name, method name and tag are
        // then appended to it in that order.
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        try {
            if (source != null) {
                message = message + source.getClass().getName();
                message = message + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // Frame 0 is buildMessage, frame 1 is the public Logger method and frame 2 is its
                // caller, so this yields the caller's method name; adding another wrapper layer
                // between them would shift the index.
                message = message + (new Exception()).getStackTrace()[2].getMethodName();
                message = message + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            // If anything above throws, the catch swallows it and this append is skipped, so the
            // returned tag may be missing the caller's tag.
            message = message + tag;
        } catch (Exception ignored) {
        }

        return message;
    }

    public static final void logVerboseWithThrowable(String tag, String msg, Throwable tr) {
        if (config.isLevelEnabled(2)) {
            Log.v(buildMessage(tag, null), msg, tr);
        }
    }

    public static final void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (config.isLevelEnabled(6)) {
            Log.e(buildMessage(tag, null), msg, tr);
        }
    }

    public static final void logWarn(String tag, String msg) {
        if (config.isLevelEnabled(5)) {
            Log.w(buildMessage(tag, null), msg);
        }
    }

    static {
        // TAG is assigned before config is built.
        TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        config = new LogConfig();
    }
}
