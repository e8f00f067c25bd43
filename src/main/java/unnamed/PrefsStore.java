package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences with its editor in one object: reads see the file, writes last until apply() or commit(). As in the
 * MMKV stores it stands beside, a value stored under the key with another type reads as the default.
 */
public final class PrefsStore {

    private static final String APP_PREFS = "app_settings";
    private static final String USER_PREFS = "user_settings";

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        return new PrefsStore(context, APP_PREFS);
    }

    public static PrefsStore getStore(Context context) {
        return getInstance(context);
    }

    public static PrefsStore getPrefs(Context context) {
        return getInstance(context);
    }

    public static PrefsStore openPrefs(Context context) {
        return getInstance(context);
    }

    public static PrefsStore getUserPrefs(Context context) {
        return new PrefsStore(context, USER_PREFS);
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean def) {
        try {
            return prefs.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public int getInt(String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public long getLong(String key, long def) {
        try {
            return prefs.getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public String getString(String key, String def) {
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        try {
            return prefs.getStringSet(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public PrefsStore putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public PrefsStore putInt(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public PrefsStore putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public PrefsStore putString(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    public PrefsStore putStringSet(String key, Set<String> value) {
        edit().putStringSet(key, value);
        return this;
    }

    public void apply() {
        edit().apply();
        editor = null;
    }

    public boolean commit() {
        boolean done = edit().commit();
        editor = null;
        return done;
    }
}
