/*
 * Plain holder pairing a view with its corner array; the constructor stores both references as
 * given.
 */
package unnamed;

import android.view.View;

/**
 * 视图和其圆角坐标
 */
public class RoundedCornerTarget {
    public View view;
    public int[] roundedCorners;

    public RoundedCornerTarget(View view, int[] roundedCorners) {
        this.view = view;
        this.roundedCorners = roundedCorners;
    }
}
