/*
 * A ResultCallback that writes each message to Android logcat at the given priority, using NO_TAG
 * when no tag is given.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LogcatPrinter implements ResultCallback {

    public static final String TAG_DEFAULT = "NO_TAG";

    @Override
    public void onResult(int logLevel, @Nullable String tag, @NonNull String message) {
        LoggerWrapper.checkNotNull(message);
        // logLevel goes straight to Log.println as the priority, so it should be one of the Log
        // level constants.
        Log.println(logLevel, tag == null ? TAG_DEFAULT : tag, message);
    }
}
