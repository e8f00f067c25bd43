/*
 * Hands image load and display tasks to executors taken from ImageLoaderConfiguration and keeps
 * the shared state those tasks consult: the URI each view id currently expects, one lock per URI,
 * and pause flags with a monitor to wait on. submitLoadTask first checks the disk cache on an
 * internal executor, then sends cached images to the executor for cached images and the rest to
 * the task executor. submit sends processing tasks straight to the cached-images executor. Before
 * each hand-off, default executors that were shut down are recreated, so the engine keeps working
 * after shutdown.
 */
package unnamed;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLoaderEngine {

    /**
     * Taken from the configuration; replaced by a new pool when it is the default one and has been
     * shut down.
     */
    private Executor taskExecutor;
    /**
     * Despite its name, holds the configuration's executor for cached images.
     */
    private Executor networkExecutor;
    private Executor internalExecutor;

    public final ImageLoaderConfiguration config;

    /**
     * Keyed by ImageAware id, so a later putUrl for the same view replaces the earlier URI.
     */
    private final Map<Integer, String> urlsByViewId = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * Weak keys let a URI's entry be dropped once its key string is no longer referenced
     * elsewhere.
     */
    private final Map<String, ReentrantLock> urlLocks = new WeakHashMap<String, ReentrantLock>();

    private final AtomicBoolean paused = new AtomicBoolean(false);
    private final AtomicBoolean networkPaused = new AtomicBoolean(false);
    private final AtomicBoolean taskExecutorCustom = new AtomicBoolean(false);
    /**
     * Monitor that resume notifies; pause only sets the flag, so tasks must check paused
     * themselves and wait on this object.
     */
    private final Object pauseLock = new Object();

    public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.config = configuration;
        this.taskExecutor = configuration.taskExecutor;
        this.networkExecutor = configuration.taskExecutorForCachedImages;
        this.internalExecutor = ExecutorFactory.createInternalExecutor();
    }

    private void refreshExecutors() {

        if (!this.config.customExecutor) {
            // The cast assumes a default executor is an ExecutorService; executors flagged as
            // custom are never replaced here.
            if (((ExecutorService) this.taskExecutor).isShutdown())
                taskExecutor = createExecutor();
        }
        if (!this.config.customExecutorForCachedImages) {
            if (((ExecutorService) this.networkExecutor).isShutdown())
                networkExecutor = createExecutor();
        }

    }

    public boolean isNetworkPaused() {
        return networkPaused.get();
    }

    public void setTaskExecutorCustom(boolean isExecutorCustom) {
        this.taskExecutorCustom.set(isExecutorCustom);
    }

    public AtomicBoolean getPaused() {
        return paused;
    }

    public Object getPauseLock() {
        return pauseLock;
    }

    public void setNetworkPaused(boolean isPaused) {
        networkPaused.set(isPaused);
    }

    public boolean isTaskExecutorCustom() {
        return this.taskExecutorCustom.get();
    }

    public void submit(final ProcessAndDisplayImageTask task) {
        this.refreshExecutors();
        this.networkExecutor.execute(task);
    }

    public void submitLoadTask(final LoadAndDisplayImageTask task) {
        this.internalExecutor.execute(new Runnable() {
            @Override
            public void run() {

                boolean found = false;

                // The disk-cache lookup runs on the internal executor rather than the caller's
                // thread.
                File file = config.diskCache.get(task.getLoadingUri());

                if (file != null && file.exists())
                    found = true;

                checkExecutors(ImageLoaderEngine.this);

                // Images already on disk go to the executor for cached images
                if (found)
                    ImageLoaderEngine.getNetworkExecutor(ImageLoaderEngine.this).execute(task);
                else
                    ImageLoaderEngine.getTaskExecutor(ImageLoaderEngine.this).execute(task);

            }
        });
    }

    public void submitInternal(Runnable runnable) {
        this.internalExecutor.execute(runnable);
    }

    public void putUrl(ImageAware imageAware, String uri) {
        this.urlsByViewId.put(imageAware.getId(), uri);
    }

    public String getUrl(ImageAware imageAware) {
        return this.urlsByViewId.get(imageAware.getId());
    }

    public void removeUrl(ImageAware imageAware) {
        this.urlsByViewId.remove(imageAware.getId());
    }

    public void resume() {
        // The flag is cleared before notifyAll, so every task woken on pauseLock sees paused as
        // false.
        this.paused.set(false);
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public void pause() {
        this.paused.set(true);
    }

    public ReentrantLock getUrlLock(String uri) {
        // Creates and stores a lock the first time a URI is requested; later calls with an equal
        // key return the same lock while the entry survives.
        ReentrantLock lock = this.urlLocks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            this.urlLocks.put(uri, lock);
        }
        return lock;
    }

    public void shutdown() {

        // shutdownNow interrupts running tasks on default executors only; custom ones keep
        // running, and refreshExecutors recreates stopped defaults on the next submit.
        if (!this.config.customExecutor)
            ((ExecutorService) this.taskExecutor).shutdownNow();
        if (!this.config.customExecutorForCachedImages)
            ((ExecutorService) this.networkExecutor).shutdownNow();

        this.urlsByViewId.clear();
        // internalExecutor is not shut down here.
        this.urlLocks.clear();

    }

    private Executor createExecutor() {
        // New pools use the configured thread count, thread priority and task processing type.
        return ExecutorFactory.createExecutor(
                config.threadPoolSize,
                config.threadPriority,
                config.tasksProcessingType
        );
    }

    public static Executor getTaskExecutor(ImageLoaderEngine engine) {
        return engine.taskExecutor;
    }

    public static Executor getNetworkExecutor(ImageLoaderEngine engine) {
        return engine.networkExecutor;
    }

    public static void checkExecutors(ImageLoaderEngine engine) {
        engine.refreshExecutors();
    }

}
