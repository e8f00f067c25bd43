/*
 * Stores views by string key through weak references, so caching never keeps a view from being
 * garbage-collected. Lookups return null for unknown keys, collected views or a cleared cache.
 * clear() nulls the map, after which putView and getView do nothing and return null, so each
 * instance is single-use.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 *  缓存 View 对象的弱引用
 *
 */
public class ViewCache {

    /**
     * Set to null by clear(), which is why both accessors check it first.
     */
    private Map<String, WeakReference<? extends View>> views = new HashMap<>();

    public ViewCache() {
    }

    /**
     * 清理缓存，清理后缓存不再可用
     */
    public void clear() {
        // Clears each reference before dropping the map, so nothing held elsewhere can still reach
        // a view.
        if (views != null && !views.isEmpty()) {
            for (Map.Entry<String, WeakReference<? extends View>> entry : views.entrySet()) {
                WeakReference val = entry.getValue();
                if (val != null) {
                    val.clear();
                }
            }
            views.clear();
            views = null;
        }
    }

    public View getView(String key) {
        if (views == null) {
            return null;
        }

        WeakReference<? extends View> viewReference = views.get(key);
        return viewReference == null ? null : viewReference.get();
    }

    /**
     * Keeps the existing reference only while it still points at this exact view; otherwise a new
     * one is created. The unchecked cast is harmless because only the referent is compared.
     */
    public <T extends View> void putView(String key, T view) {
        if (views == null) {
            return;
        }

        WeakReference<T> reference = (WeakReference<T>) views.get(key);
        if (reference == null || reference.get() == null || reference.get() != view) {
            reference = new WeakReference<T>(view);
        }
        views.put(key, reference);
    }
}
