/*
 * Spreads runnables over two background HandlerThreads, choosing whichever handler has the fewest
 * queued but not yet dispatched messages. Each CountingHandler raises its counter when a message
 * is enqueued and lowers it after dispatch; leastBusyHandler compares these counters. start must
 * be called before post, postDelayed or removeCallbacks, since those use the handlers that start
 * fills in.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class HandlerPool {

    private final static int threadCount = 2;
    private static final String threadNamePrefix = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    private final CountingHandler[] handlers = new CountingHandler[threadCount];

    public void start() {
        for (int i = 0; i < threadCount; ++i) {
            HandlerThread thread = new HandlerThread(StringDecryptor.decrypt(new byte[]{},new byte[]{}) + i);
            thread.start();
            handlers[i] = new CountingHandler(thread.getLooper());
        }
    }

    /**
     * Linear scan where ties keep the earlier handler, so with equal counts handler 0 wins. Null
     * is returned only for an empty array, which a threadCount of 2 never gives.
     */
    private CountingHandler leastBusyHandler() {
        if (handlers.length > 0) {
            CountingHandler leastBusy = handlers[0];
            for (CountingHandler handler : handlers) {
                if (handler.pendingCount < leastBusy.pendingCount) {
                    leastBusy = handler;
                }
            }
            return leastBusy;
        } else {
            return null;
        }
    }

    public void post(Runnable r, boolean rightNow) {
        if (r == null) {
            return;
        }
        Handler leastBusyHandler = leastBusyHandler();
        if (leastBusyHandler != null) {
            // When the caller already runs on the chosen handler's thread and rightNow is false,
            // the runnable runs inline instead of being queued; with rightNow true it is always
            // queued.
            if (Looper.myLooper() == leastBusyHandler.getLooper() && !rightNow) {
                r.run();
            } else {
                leastBusyHandler.post(r);
            }
        }
    }

    /**
     * Same as post with rightNow false: the runnable runs inline on the chosen pool thread,
     * otherwise it is queued there.
     */
    public void postToMainOrSelf(Runnable r) {
        post(r, false);
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        Handler leastBusyHandler = leastBusyHandler();
        if (leastBusyHandler != null) {
            leastBusyHandler.postDelayed(runnable, delay);
        }
    }

    public void removeCallbacks(Runnable cb) {
        if (cb == null) {
            return;
        }
        // Every handler is checked because the runnable may have been posted to either one.
        for (CountingHandler handler : handlers) {
            handler.removeCallbacks(cb);
        }
    }

    public static class CountingHandler extends Handler {

        /**
         * Messages queued through this handler and not yet dispatched; delayed ones count while
         * they wait.
         */
        private int pendingCount = 0;

        public CountingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Handler.post and postDelayed both end in sendMessageAtTime, so every queued runnable
            // is counted here.
            pendingCount++;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Lowered only after dispatch, so the message being handled still counts while it
            // runs.
            pendingCount--;
        }
    }
}
