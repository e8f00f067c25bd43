/*
 * Builds Volley request queues that send through OkHttp and cache responses on disk under the app
 * cache directory. Each synchronized getter creates its queue once and then returns the same one.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

import okhttp3.OkHttpClient;

public class RequestQueueProvider {
    private static RequestQueue applicationQueue, contextQueue, sharedQueue;

    private RequestQueueProvider() {
    }

    public static synchronized RequestQueue getApplicationQueue() {
        int procNum = Runtime.getRuntime().availableProcessors();
        if (applicationQueue == null) {
            // The pool is processors minus one, clamped to 1..4: 8 processors give 4 and 2
            // processors give 1.
            applicationQueue = createQueue(AppHelper.getApplication(), Math.max(1, Math.min(4, procNum - 1)));
        }
        return applicationQueue;
    }

    public static synchronized RequestQueue getQueue(Context context) {
        int procNum = Runtime.getRuntime().availableProcessors();
        if (contextQueue == null) {
            // The pool is at least 6: 4 processors give 6 and 12 give 11. The first caller's
            // context builds the queue, and later contexts are ignored.
            contextQueue = createQueue(context, Math.max(6, procNum - 1));
        }
        return contextQueue;
    }

    public static RequestQueue createQueue(Context context, int poolSize) {
        File cacheDir = new File(context.getCacheDir(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        OkHttpStack httpStack = new OkHttpStack(okHttpClient);
        BasicNetwork network = new BasicNetwork(httpStack);
        // Responses are delivered one at a time on AsyncTask.SERIAL_EXECUTOR rather than on
        // Volley's default main-thread handler, and start launches the dispatcher threads.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, poolSize, new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
        queue.start();
        return queue;
    }
}
