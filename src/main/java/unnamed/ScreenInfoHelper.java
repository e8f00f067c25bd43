package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

// Screen size and density as sent with the device parameters
public class ScreenInfoHelper {
    private static final ScreenInfoHelper INSTANCE = new ScreenInfoHelper();

    public static ScreenInfoHelper getInstance() {
        return INSTANCE;
    }

    public String getScreenInfo(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels + "*" + dm.densityDpi;
    }
}
