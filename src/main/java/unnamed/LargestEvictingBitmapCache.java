/*
 * Bitmap cache that overrides removeLeastRecent to hand back the bitmap taking the most bytes
 * instead of the oldest one. A synchronized side map records each stored bitmap's byte size. put,
 * remove and clear keep that map in step with the parent cache, and removeLeastRecent drops the
 * chosen bitmap from it.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LargestEvictingBitmapCache extends BitmapLruCache {
    /**
     * Keyed by the Bitmap object itself, so one bitmap stored under two keys has a single size
     * entry.
     */
    private final Map<Bitmap, Integer> sizeMap = Collections.synchronizedMap(new HashMap<>());

    public LargestEvictingBitmapCache(int cacheSize) {
        super(cacheSize);
    }

    @Override
    public void clear() {
        this.sizeMap.clear();
        super.clear();
    }

    // evicts the bitmap that takes the most memory
    @Override
    public Bitmap removeLeastRecent() {
        Set<Map.Entry<Bitmap, Integer>> entrys = this.sizeMap.entrySet();
        Bitmap largestBitmap;
        // The map's lock is held while iterating, as Collections.synchronizedMap requires. When
        // the map is empty, the result is null.
        synchronized(this.sizeMap) {
            largestBitmap = null;
            Integer largestSize = null;
            for (Map.Entry<Bitmap, Integer> entry : entrys) {
                if(largestBitmap == null) {
                    largestBitmap = entry.getKey();
                    largestSize = entry.getValue();
                } else {
                    Integer newSize = entry.getValue();
                    if(newSize.intValue() > largestSize.intValue()) {
                        largestBitmap = entry.getKey();
                        largestSize = newSize;
                    }
                }
            }
        }
        // Example: with sizes 400, 900 and 900, the first 900-byte bitmap met is kept, since a tie
        // does not replace it. HashMap order decides which one that is.
        this.sizeMap.remove(largestBitmap);
        return largestBitmap;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        // Bytes per row times height: 400 rows of 1600 bytes give 640,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        if(super.put(key, value)) {
            this.sizeMap.put(value, this.sizeOf(value));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap is fetched before removal so its size entry can be dropped as well.
        Bitmap bitmap = super.get(key);
        if(bitmap != null) {
            this.sizeMap.remove(bitmap);
        }

        return super.remove(key);
    }
}
