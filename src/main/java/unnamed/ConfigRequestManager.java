/*
 * Sends each config request until it succeeds once. A key is formed from the url and the tag, then
 * checked against a persisted MMKV record of successes and an in-memory pending list. The request
 * goes out through ConfigApiClient only when neither check holds the key. On success the key is
 * stored as true and then removed from pending. On failure or an exception it is only removed, so
 * a later call tries again. One lazily built instance is shared by all callers.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * @Description 请求管理器，记录已成功的请求以避免重复发送
 */
public class ConfigRequestManager {
    /**
     * The MMKV store id that holds one boolean success flag per request key.
     */
    private final static String CACHE_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    // 正在请求的任务集合，防止重复请求
    private final List<String> pendingRequests = new CopyOnWriteArrayList<>();
    // 单例模式：保证全局只有一个请求管理器
    private static volatile ConfigRequestManager instance;
    // 私有构造函数、禁止外部实例化
    private ConfigRequestManager() {
    }

    // 处理请求成功的响应，缓存 key
    private void onRequestSuccess(String key, ConfigRequestParams params, JSONObject response) {
        // If the store is unavailable the success is not recorded, and the same request can be
        // sent again later.
        MMKV mmkv = KeyValueStore.getInstance().getMMKV(CACHE_KEY);
        if (mmkv != null) {
            mmkv.encode(key, true);
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + params.toString()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // The key leaves the pending list only after the flag is stored, so a call arriving in
        // between is still stopped by one of the two checks.
        pendingRequests.remove(key);
    }

    // 处理请求失败的响应
    private void onRequestError(ConfigRequestParams params, String key, VolleyError error) {
        // A failure stores nothing, so the next request() for this key sends again.
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + params.toString()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + error.getMessage();
        // 清理正在处理的 key
        pendingRequests.remove(key);
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock keep
     * two threads from creating separate instances.
     */
    public static ConfigRequestManager getInstance() {
        if (instance == null) {
            synchronized (ConfigRequestManager.class) {
                if (instance == null) {
                    instance = new ConfigRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发送请求：若缓存中已记录该 key 或该 key 正在请求中则跳过，
     * 否则将 key 添加到正在进行请求的集合，进行网络请求
     *
     * @param params  请求参数
     */
    public void request(ConfigRequestParams params) {
        // 生成唯一 key
        final String key = params.url + params.tag;
        // The key is url and tag joined directly; for example, url "/cfg" with tag "home" gives
        // "/cfghome".
        try {
            // 检查是否已成功请求过
            MMKV mmkv = KeyValueStore.getInstance().getMMKV(CACHE_KEY);
            if (mmkv != null) {
                // decodeBool returns false for a missing key, so a request that has never
                // succeeded goes on to the pending check.
                if (mmkv.decodeBool(key)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            + params.toString()
                            + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    return;
                }
            }
            // 检查是否正在请求
            if (pendingRequests.contains(key)) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        + params.toString()
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return;
            }
            // 根据key记录请求
            pendingRequests.add(key);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + params.toString()
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // 发起请求
            ConfigApiClient.getInstance().sendRequest(
                params,
                response -> onRequestSuccess(key, params, response),
                error -> onRequestError(params, key, error)
            );
        } catch (Exception e) {
            // Any exception, including one thrown while sending, removes the key so that a later
            // call can retry.
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + params.toString()
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + e.getMessage();
            // 清理正在处理的 key
            pendingRequests.remove(key);
        }
    }
}
