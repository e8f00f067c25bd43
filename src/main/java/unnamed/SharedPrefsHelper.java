package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// The app's shared preferences, and an editor over them
public class SharedPrefsHelper {
    private static final String NAME = "shared_prefs_helper";
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    private SharedPrefsHelper(Context context) {
        prefs = getPrefs(context);
        editor = prefs.edit();
    }

    public static SharedPrefsHelper getInstance(Context context) {
        return new SharedPrefsHelper(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public SharedPrefsHelper putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public SharedPrefsHelper putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    public void apply() {
        editor.apply();
    }
}
