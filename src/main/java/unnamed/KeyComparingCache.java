/*
 * Wraps another MemoryCache so that storing a bitmap first evicts an existing entry whose key the
 * comparator finds equal. Reads, removals and key listing go straight to the delegate.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

public class KeyComparingCache implements MemoryCache {
    private final MemoryCache delegate;
    private final Comparator<String> keyComparator;

    public KeyComparingCache(MemoryCache delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        synchronized (delegate) {
            String matchedKey = null;
            for (String existingKey : delegate.keys()) {
                // Only the first match is removed: if the comparator treats "img_100" and
                // "img_200" as equal, putting img_200 drops img_100 before storing.
                if (keyComparator.compare(key, existingKey) == 0) {
                    matchedKey = existingKey;
                    break;
                }
            }
            if (matchedKey != null) {
                delegate.remove(matchedKey);
            }
        }
        return delegate.put(key, bitmap);
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }
}
