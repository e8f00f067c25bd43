package unnamed;

/** Which log levels Logger prints: from debug up in debug builds, nothing in release builds. */
public class LogConfig {

    private final boolean enabled = DebugConfig.isDebug();
    private final int minLevel = Logger.LEVEL_DEBUG;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoggingActive() {
        return enabled;
    }

    public boolean isLevelEnabled(int level) {
        return enabled && level >= minLevel;
    }
}
