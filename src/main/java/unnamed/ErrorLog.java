package unnamed;

import android.util.Log;

public final class ErrorLog {

    private ErrorLog() {
    }

    public static void logError(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }
}
