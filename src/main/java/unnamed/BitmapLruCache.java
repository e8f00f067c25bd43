package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;
import com.nostra13.universalimageloader.utils.L;

/**
 * An memory cache for {@link Bitmap}s limited by size of image in bytes. When you try to put new
 * image into cache and there is no enough space, the cache will remove some contains images.<br>
 * <br>
 * Note: do not set size of cache bigger than available heap size.
 *
 * @see BaseMemoryCache
 */
public abstract class BitmapLruCache extends BaseMemoryCache {

    private static final int MAX_CACHE_MB = 16;
    private static final int MAX_CACHE_BYTES = MAX_CACHE_MB * 1024 * 1024;

    private final List<Bitmap> bitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());
    private final AtomicInteger currentSize;
    private final int sizeLimit;

    public BitmapLruCache(int sizeLimit) {
        this.sizeLimit = sizeLimit;
        currentSize = new AtomicInteger();
        if (sizeLimit > MAX_CACHE_BYTES) {
            L.w("You set too large memory cache size (more than %1$d Mb)", MAX_CACHE_MB);
        }
    }

    @Override
    public void clear() {
        bitmaps.clear();
        currentSize.set(0);
        super.clear();
    }

    /**
     * Returns size limit of this cache in bytes
     */
    public int getSizeLimit() {
        return sizeLimit;
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean putSuccessfully = false;
        if (super.get(key) != null) {
            remove(key);
        }
        // Track the value against the size limit, evicting until it fits
        int valueSize = sizeOf(value);
        int sizeLimit = getSizeLimit();
        int curSize = currentSize.get();
        if (valueSize < sizeLimit) {
            while (curSize + valueSize > sizeLimit) {
                Bitmap removedValue = removeLeastRecent();
                if (bitmaps.remove(removedValue)) {
                    curSize = currentSize.addAndGet(-sizeOf(removedValue));
                }
            }
            bitmaps.add(value);
            currentSize.addAndGet(valueSize);
            putSuccessfully = true;
        }
        // Always store in the base cache as well
        super.put(key, value);
        return putSuccessfully;
    }

    @Override
    public Bitmap remove(String key) {
        Bitmap value = super.get(key);
        if (value != null) {
            if (bitmaps.remove(value)) {
                currentSize.addAndGet(-sizeOf(value));
            }
        }
        return super.remove(key);
    }

    public abstract int sizeOf(Bitmap value);

    public abstract Bitmap removeLeastRecent();
}
