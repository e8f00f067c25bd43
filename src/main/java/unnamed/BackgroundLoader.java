package unnamed;

/** Loads the app's modules once start-up is under way. */
public final class BackgroundLoader {

    private BackgroundLoader() {
    }

    public static void load() {
        new ComponentInitTask(AppHelper.getApplication()).init();
    }
}
