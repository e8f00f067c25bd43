package unnamed;

import android.app.Application;

// Which server environment the SDK talks to: 0 test (debug builds), 1 production
public class ServerConfig {
    public int getEnv() {
        return DebugConfig.isDebug() ? 0 : 1;
    }

    public Application getApplication() {
        return AppContextProvider.getApplication();
    }
}
