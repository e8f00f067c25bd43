package unnamed;

// The splash "click eye" (the small window a splash ad shrinks into): whether it has been shown
public class SplashEyeManager {
    private static final SplashEyeManager INSTANCE = new SplashEyeManager();
    private boolean shown;

    public interface SplashEyeCallback {
        void onSplashEyeShown();

        void onSplashEyeFail(int code);
    }

    private SplashEyeManager() {
    }

    public static SplashEyeManager getInstance() {
        return INSTANCE;
    }

    public void notifyShown() {
        shown = true;
    }
}
