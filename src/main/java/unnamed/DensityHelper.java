package unnamed;

import android.app.Application;

/** Screen density of the app, read once at start. */
public final class DensityHelper {

    private static float density = 1f;

    private DensityHelper() {
    }

    public static void init(Application application) {
        density = application.getResources().getDisplayMetrics().density;
    }

}
