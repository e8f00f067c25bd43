/*
 * Reads, writes and removes string values in a named MMKV store, taking the key and the value from
 * fields of a JSON object. Keys are stored with a decoded prefix added. A read falls back to
 * shared preferences when the MMKV result equals the caller's default, while writes and removes
 * touch only MMKV.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class JsonCacheHelper {
    /**
     * The store name is decoded once at class load and shared by all three methods.
     */
    private final static String storeName = StringCipher.decode(new byte[]{}, new byte[]{});
    public static String getCachedValue(JSONObject json) {
        String key = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
        String def = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}), "");
        String value = "";
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(storeName);
        if (mmkv != null) {
            // The default comes back when the key is absent, and that is what triggers the
            // fallback below.
            value = mmkv.decodeString(StringCipher.decode(new byte[]{}, new byte[]{}) + key, def);
        }
        // 拿不到值的时候取sp中的值
        if (def.equals(value)) {
            value = PrefsStore.getPrefs(AppHelper.getApplication()).getString(StringCipher.decode(new byte[]{}, new byte[]{}) + key, def);
        }
        return value;
    }

    public static boolean putCachedValue(JSONObject json) {
        String key = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
        String value = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(storeName);
        if (mmkv != null) {
            return mmkv.encode(StringCipher.decode(new byte[]{}, new byte[]{}) + key, value);
        }
        // false also comes back when the store could not be obtained, not only when encoding
        // fails.
        return false;
    }

    public static void removeCachedValue(JSONObject json) {
        String key = json.optString(StringCipher.decode(new byte[]{}, new byte[]{}));
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(storeName);
        if (mmkv != null) {
            mmkv.remove(StringCipher.decode(new byte[]{}, new byte[]{}) + key);
        }
    }
}
