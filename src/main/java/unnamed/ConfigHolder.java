package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class ConfigHolder {
    public final ExecutorHolder executorHolder;
    public final String name;
    public final ImageAware cacheKey;
    public final Size fileCache;
    public final ImageLoadListener responseCallbacks;
    public final ViewEventListener errorHandler;
    public final ReentrantLock lock;
    public final String url;

    public ConfigHolder(String hash, ImageAware imageAware, Size size, String url,
                        ExecutorHolder executorHolder, ImageLoadListener responseCallbacks,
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
