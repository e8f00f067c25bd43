/*
 * Converts between dp and px using the system display density. The static methods read the density
 * on every call, while the instance methods use the value captured once in the constructor.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtil {
    public float density;

    public DensityUtil() {
        density = Resources.getSystem().getDisplayMetrics().density;
    }

    // dp转px的工具方法
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
        // example, 10dp at density 2.75 is 27.5, plus 0.5 is 28.0, which becomes 28 px.
        return (int) (dp * density + 0.5f);
    }

    // px转dp的工具方法
    public static float pxToDp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return px / density;
    }

    // 根据DensityUtil的px转换为dp
    public float pxToDpScaled(int px) {
        return px / density;
    }

    // 根据DensityUtil的dp转换为px
    public int dpToPxScaled(float dp) {
        return (int)(dp * density + 0.5f);
    }
}
