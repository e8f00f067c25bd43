/*
 * Builds ThreadPoolExecutor instances whose threads are named through NamedThreadFactory and kept
 * alive for 15 idle seconds. newFixedPool delegates to newQueuedPool with an unbounded queue,
 * while newCachedPool hands each task directly to a thread through a SynchronousQueue. Every
 * pool's threads are non-daemon, normal priority and numbered per factory.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class ThreadPools {
    private static final int KEEP_ALIVE_SECONDS = 15;

    public static ThreadPoolExecutor newQueuedPool(
            int maxSize,
            LinkedBlockingQueue<Runnable> queue,
            final String threadName) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(maxSize, maxSize,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, new NamedThreadFactory(threadName));
        // Lets even core threads time out, so an idle queued pool shrinks to zero threads and
        // starts them again on demand.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static ThreadPoolExecutor newCachedPool(final String threadName) {
        // With no core threads and an unbounded maximum, a task that finds no idle thread gets a
        // new one.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(threadName));
    }

    public static ThreadPoolExecutor newFixedPool(int maxSize,
                                                  final String threadName) {
        return newQueuedPool(maxSize, new LinkedBlockingQueue<Runnable>(),
                threadName);
    }

    public static class NamedThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolCounter = new AtomicInteger(1);
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        public NamedThreadFactory(String name) {
            // Threads join the group of whichever thread constructed the factory, not the one that
            // later submits tasks.
            group = Thread.currentThread().getThreadGroup();
            namePrefix = FileDownloadUtils.getThreadPoolName(name);
        }

        @Override
        public Thread newThread(Runnable r) {
            // Numbering starts at 1 for each factory instance, so its first two threads end in 1
            // and 2.
            Thread thread = new Thread(group, r, namePrefix
                    + threadCounter.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }

    }

}
