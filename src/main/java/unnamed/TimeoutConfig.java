/*
 * Holds a process-wide timeout in milliseconds and an interval, both backed by an MMKV store. The
 * timeout is resolved lazily: getTimeoutMs parses the stored JSON list of AdConfig entries through
 * applyEntries until a value is found, falling back to 12000. updateFromJson applies new JSON at
 * once and persists it on BackgroundExecutor. The interval is read once from the store and cached,
 * and setInterval writes both the cache and the store.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class TimeoutConfig {

    /**
     * 12 seconds, returned whenever no config entry has matched.
     */
    private final static int DEFAULT_TIMEOUT_MS = 12000;
    private final static String CACHE_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final static String CONFIG_JSON_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final static String INTERVAL_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public final String instanceKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * -1 means no entry has matched yet; it stays -1 after a parse that finds no match, so the
     * store is re-read on each call.
     */
    private int timeoutMs = -1;

    private Integer interval;// null 表示尚未从存储读取
    private final MMKV store = KeyValueStore.getInstance().getMMKV(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));


    private void saveJson(String json) {
        try {
            store.encode(CONFIG_JSON_KEY, json);
        } catch (Exception ignored) {

        }
    }

    private TimeoutConfig() {
    }

    public static TimeoutConfig getInstance() {
        return Holder.getInstance();
    }

    /**
     * The break leaves only the inner loop, so later matching entries overwrite earlier ones: with
     * matching timeouts 5 then 8, the result is 8000. No match leaves timeoutMs unchanged,
     * including a value set by an earlier config.
     */
    private void applyEntries(List<FallbackSplashAdLoader.AdConfig> entries) {
        for (FallbackSplashAdLoader.AdConfig entry : entries) {
            String[] userGroups = entry.getUserGroups();
            for (String userGroup : userGroups) {
                if (CodeChecksum.containsCurrentDigit(userGroup)) {
                    timeoutMs = entry.timeout * 1000;
                    break;
                }
            }
        }
    }

    public int getTimeoutMs() {
        //配置还未解析
        if (timeoutMs == -1) {
            String configJson = store.decodeString(CONFIG_JSON_KEY, "");
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    List<FallbackSplashAdLoader.AdConfig> configs = JSON.parseArray(configJson, FallbackSplashAdLoader.AdConfig.class);
                    if (configs != null) {
                        applyEntries(configs);
                    }
                } catch (Exception ignored) {

                }
            }
        }

        if (timeoutMs == -1) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return DEFAULT_TIMEOUT_MS;
        } else {
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + timeoutMs + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return timeoutMs;
        }
    }

    public int getInterval() {
        //配置还未读取
        if (interval == null) {
            // An absent key reads as -1, which is cached like any other value.
            interval = store.decodeInt(INTERVAL_KEY, -1);
        }
        return interval;
    }

    public void updateFromJson(String configJson) {
        // Empty input is ignored entirely; otherwise the raw JSON is saved even if parsing threw,
        // so a later getTimeoutMs call with no match yet re-parses the same text.
        if (!TextUtils.isEmpty(configJson)) {
            try {
                List<FallbackSplashAdLoader.AdConfig> configs = JSON.parseArray(configJson, FallbackSplashAdLoader.AdConfig.class);
                if (configs != null) {
                    applyEntries(configs);
                }
            } catch (Exception ignored) {

            }

            BackgroundExecutor.getInstance().execute(() -> {
                saveJson(configJson);
            });
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
        store.encode(INTERVAL_KEY, interval);
    }

    public static final class Holder {
        /**
         * The holder class defers construction until getInstance is first called, and class
         * initialisation makes it happen once.
         */
        private static final TimeoutConfig INSTANCE = new TimeoutConfig();

        private Holder() {
        }

        public static TimeoutConfig getInstance() {
            return INSTANCE;
        }
    }
}
