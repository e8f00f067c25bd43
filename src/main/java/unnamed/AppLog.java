/*
 * Each log call runs only when a flag read once from DebugConfig at class load is set. Three
 * methods pass the message to AppLogPrinter, and two write to android.util.Log directly.
 */
package unnamed;

import android.util.Log;

public class AppLog {

    /**
     * Tag used only by logError; log takes its tag from the caller instead.
     */
    public final static String TAG = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public final static boolean loggingEnabled = DebugConfig.isEnabled();

    public static void logDebug(String str) {
        if (loggingEnabled) {
            AppLogPrinter.logWarn(str);
        }
    }

    public static void logVerbose(String str) {
        if (loggingEnabled) {
            AppLogPrinter.logJson(str);
        }
    }

    public static void logWarn(String str) {
        if (loggingEnabled)
            AppLogPrinter.logXml(str);
    }

    public static void log(String tag, String msg) {
        if (loggingEnabled)
            Log.d(tag, msg);
    }

    public static void logError(String str) {
        if (loggingEnabled)
            Log.e(TAG, str);
    }

}
