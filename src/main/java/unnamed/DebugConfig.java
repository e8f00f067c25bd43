package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

// Debug build switch: on when the app is built debuggable
public class DebugConfig {
    public static boolean isDebug() {
        Application app = ApplicationHolder.getInstance().getContext();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean getEnvironment() {
        return isDebug();
    }

    public static boolean getEnvironmentCode() {
        return isDebug();
    }
}
