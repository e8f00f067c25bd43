package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/** SharedPreferences with its editor in one object: reads see the file, writes last until apply() or commit(). */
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
        return prefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return prefs.getStringSet(key, def);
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
