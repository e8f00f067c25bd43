package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// The app's shared preferences, and an editor over them
public class SharedPrefsHelper {
    private static final String NAME = "shared_prefs_helper";
    private final SharedPreferences.Editor editor;

    private SharedPrefsHelper(Context context) {
        editor = getPrefs(context).edit();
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

    public void apply() {
        editor.apply();
    }
}
