package unnamed;

import android.view.View;

/**
 * 取 View 在屏幕上的位置
 */
public class ViewLocationHelper {

    public static int[] getLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static int[] getViewLocation(View view) {
        return getLocation(view);
    }

    public static int[] locate(View view) {
        return getLocation(view);
    }

    public static int[] locationOf(View view) {
        return getLocation(view);
    }

    /** x, y, 宽, 高 */
    public static int[] getLocationAndSize(View view) {
        int[] location = getLocation(view);
        return new int[]{location[0], location[1], view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight()};
    }
}
