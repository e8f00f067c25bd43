package unnamed;

import java.util.HashMap;
import java.util.Map;

// The versions of the ad source modules in the app, by source name
public final class AdSourceVersions {
    private static final Map<String, VersionInfo> VERSIONS = new HashMap<>();

    private AdSourceVersions() {
    }

    public static class VersionInfo {
        public final int versionCode;

        public VersionInfo(int versionCode) {
            this.versionCode = versionCode;
        }
    }

    // null when the app has no module of that source
    public static VersionInfo getVersionInfo(String sourceName) {
        synchronized (VERSIONS) {
            return VERSIONS.get(sourceName);
        }
    }
}
