package unnamed;

import android.app.Application;

/** Holds the Application; the host Application calls {@code ApplicationHolder.getInstance().setContext(this)} first. */
public final class ApplicationHolder {

    private static final ApplicationHolder INSTANCE = new ApplicationHolder();

    private Application context;
    private final AppConfigValues appConfig = new AppConfigValues();

    private ApplicationHolder() {
    }

    public static ApplicationHolder getInstance() {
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
