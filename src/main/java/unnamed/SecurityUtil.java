package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class SecurityUtil {

    private SecurityUtil() {
    }

    /** The device's identifier (Android ID), "" when there is none. */
    public static String buildParamsString(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
