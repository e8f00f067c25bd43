package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// Persistent string properties (debug switches and overrides)
public class MediaPropertyStore {
    private static final MediaPropertyStore INSTANCE = new MediaPropertyStore();

    public static MediaPropertyStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ApplicationHolder.getInstance().getContext().getSharedPreferences("media_property_store", Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
