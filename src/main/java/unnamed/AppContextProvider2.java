package unnamed;

import android.app.Application;

/** Holds the Application; the host Application calls {@code AppContextProvider2.getInstance().setContext(this)} first. */
public final class AppContextProvider2 {

    private static final AppContextProvider2 INSTANCE = new AppContextProvider2();

    private Application context;
    private final AppConfigValues appConfig = new AppConfigValues();

    private AppContextProvider2() {
    }

    public static AppContextProvider2 getInstance() {
        return INSTANCE;
    }

    public void setContext(Application application) {
        this.context = application;
        AppContextHolder.appContext = application;
    }

    public Application getContext() {
        return context;
    }

    public AppConfigValues getAppConfig() {
        return appConfig;
    }

    public AppConfigValues getConfig() {
        return appConfig;
    }
}
