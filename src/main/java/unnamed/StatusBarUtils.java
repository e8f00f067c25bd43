package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

/** Status bar helpers of the drama pages. */
public class StatusBarUtils {

    /** Dark status bar icons over a light page. */
    public static void setDarkStatusIcons(Activity activity) {
        if (activity != null) {
            BarUtils.setStatusBarLightMode(activity, true);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        return BarUtils.getStatusBarHeight();
    }
}
