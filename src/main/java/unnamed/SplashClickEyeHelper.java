package unnamed;

import android.view.ViewGroup;

// The splash "click eye" window's settings
public class SplashClickEyeHelper {

    public static class SplashEyeConfig {
        // the container the splash ad's click-eye view is shown in
        public ViewGroup clickEyeView;
    }
}
