package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

/** Prepares a page before its onCreate: the app's pages are portrait (Android 8.0 refuses that for see-through pages). */
public class ActivityInitializer {
    public static void init(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
