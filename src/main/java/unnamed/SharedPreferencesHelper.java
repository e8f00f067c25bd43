/*
 * Wraps one SharedPreferences file, named in the constructor, with typed save, read, remove and
 * existence checks. Every write opens an editor, sets one key and calls commit, which writes
 * synchronously. Reads return a fixed default when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 持久化存储数据的工具类
 */
public class SharedPreferencesHelper {
    private SharedPreferences prefs;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param baseName 持久化存储的配置文件名，不同的key-value可以使用不同的配置文件名
     */
    public SharedPreferencesHelper(Context context, String baseName) {
        // MODE_PRIVATE limits the file to this app; helpers built with the same baseName work on
        // the same underlying file.
        prefs = context.getSharedPreferences(baseName, Context.MODE_PRIVATE);
    }

    /**
     * 保存整形数据，就是调用SharedPreferences对象的editor实现
     */
    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // commit blocks until the write finishes; its boolean result is discarded here and in
        // every other save method, and only remove returns it.
        editor.commit();
    }

    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        // An absent key and a stored 0 both read as 0; hasKey tells them apart.
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public boolean remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    public float getFloat(String key) {
        return prefs.getFloat(key, 0.0F);
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void saveFloat(String key, float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        // Missing keys read as an empty string, not null; as with the other getters, a key stored
        // under another type makes SharedPreferences throw ClassCastException.
        return prefs.getString(key, "");
    }
}
