/*
 * Keeps the last recorded time, in epoch milliseconds, for each string key in a ConcurrentHashMap,
 * so threads can read and write it without locking. getInstance lazily creates a shared instance
 * with double-checked locking on a volatile field.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimestampRecorder {
    private Map<String, Long> timestamps;
    private static volatile TimestampRecorder sInstance = null;
    
    public TimestampRecorder() {
        timestamps = new ConcurrentHashMap<String, Long>();
    }
    
    public static TimestampRecorder getInstance() {
        if (sInstance == null) {
            synchronized (TimestampRecorder.class) {
                if (sInstance == null) {
                    sInstance = new TimestampRecorder();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null key and a key never recorded both return 0. The null check matters because
     * ConcurrentHashMap throws on a null key.
     */
    public long getTimestamp(String key) {
        if (key == null) return 0;
        Long ts = timestamps.get(key);
        return ts != null ? ts : 0;
    }

    public void recordTimestamp(String key) {
        if (key != null) {
            timestamps.put(key, System.currentTimeMillis());
        }
    }
}
