package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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

    /** Moves the page below the status bar (top margin of its height). */
    public static void setMarginTopStatusBar(Activity activity, View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = getStatusBarHeight(activity);
            view.requestLayout();
        }
    }
}
