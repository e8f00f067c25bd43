/*
 * Resolves dimension resources through the application's resources, either as rounded whole pixels
 * or as an exact float pixel value.
 */
package unnamed;

import androidx.annotation.DimenRes;

public class DimenUtils {

    public static int getPixelSize(@DimenRes int resId) {
        return AppHelper.getApplication().getResources().getDimensionPixelSize(resId);
    }

    public static float getDimensionPx(@DimenRes int resId) {
        return AppHelper.getApplication().getResources().getDimension(resId);
    }
}
