package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

/**
 * Cache implementation that expires images a specified time after they were put.
 */
public class ExpiringBitmapCache implements MemoryCache {

    private final Map<String, Long> timestamps = Collections.synchronizedMap(new HashMap<>());
    private final MemoryCache delegate;
    private final long maxAgeMillis;

    /**
     * Creates a new {@link ExpiringBitmapCache} wrapping the given {@link MemoryCache}.
     * @param delegate The delegate cache.
     * @param maxAgeSeconds The maximum time for a bitmap to be kept in the cache.
     */
    public ExpiringBitmapCache(final MemoryCache delegate, final long maxAgeSeconds) {
        this.delegate = delegate;
        this.maxAgeMillis = maxAgeSeconds * 1000;
    }

    @Override
    public void clear() {
        delegate.clear();
        timestamps.clear();
    }

    @Override
    public Bitmap get(final String key) {
        final Long timestamp = timestamps.get(key);
        if (timestamp != null) {
            final long age = System.currentTimeMillis() - timestamp;
            if (age > maxAgeMillis) {
                delegate.remove(key);
                timestamps.remove(key);
            }
        }
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public boolean put(final String key, final Bitmap value) {
        final boolean success = delegate.put(key, value);
        if (success) {
            timestamps.put(key, System.currentTimeMillis());
        }
        return success;
    }

    @Override
    public Bitmap remove(final String key) {
        timestamps.remove(key);
        return delegate.remove(key);
    }
}
