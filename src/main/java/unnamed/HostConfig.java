package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// Debug setting: a custom server host that replaces the built-in one in debug builds
public class HostConfig {
    private static final HostConfig INSTANCE = new HostConfig();
    private static final String KEY_CUSTOM_HOST = "custom_host";

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ApplicationHolder.getInstance().getContext().getSharedPreferences("host_config", Context.MODE_PRIVATE);
    }

    public String getCustomHost() {
        return prefs().getString(KEY_CUSTOM_HOST, "");
    }

    public void setCustomHost(String host) {
        prefs().edit().putString(KEY_CUSTOM_HOST, host == null ? "" : host).apply();
    }
}
