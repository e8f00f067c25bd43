/*
 * Holds everything for one image display request: key string, target ImageAware, target size, URL,
 * display options, load and view listeners, and a ReentrantLock, all fixed at construction.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.concurrent.locks.ReentrantLock;

public final class ConfigHolder {
    public final DisplayImageOptions executorHolder;
    public final String name;
    public final ImageAware cacheKey;
    public final ImageSize fileCache;
    public final ImageLoadListener responseCallbacks;
    public final ViewEventListener errorHandler;
    public final ReentrantLock lock;
    public final String url;

    /**
     * Parameter order differs from field order: hash goes to name, imageAware to cacheKey, size to
     * fileCache, and viewListener to errorHandler.
     */
    public ConfigHolder(String hash, ImageAware imageAware, ImageSize size, String url,
                        DisplayImageOptions executorHolder, ImageLoadListener responseCallbacks,
                        ViewEventListener viewListener, ReentrantLock lock) {
        this.name = hash;
        this.cacheKey = imageAware;
        this.fileCache = size;
        this.executorHolder = executorHolder;
        this.responseCallbacks = responseCallbacks;
        this.errorHandler = viewListener;
        this.lock = lock;
        this.url = url;
    }
}
