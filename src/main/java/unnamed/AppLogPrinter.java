package unnamed;

import android.util.Log;

/** Log lines of AppLog, under its tag. */
public final class AppLogPrinter {

    private AppLogPrinter() {
    }

    public static void logWarn(String msg) {
        Log.w(AppLog.TAG, msg);
    }

    public static void logJson(String msg) {
        Log.d(AppLog.TAG, msg);
    }

    public static void logXml(String msg) {
        Log.d(AppLog.TAG, msg);
    }
}
