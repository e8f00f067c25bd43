package unnamed;

import com.android.volley.Request;

// Adds requests to the app's shared request queue
public class NetworkUtilsCompat {
    public static void enqueue(Request<?> request) {
        RequestQueueProvider.getApplicationQueue().add(request);
    }

    public static void addRequest(Request<?> request) {
        enqueue(request);
    }
}
