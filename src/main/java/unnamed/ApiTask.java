package unnamed;

import com.android.volley.Request;

// Handle of a queued request
public class ApiTask {
    private final Request<?> request;

    private ApiTask(Request<?> request) {
        this.request = request;
    }

    public static ApiTask wrap(Request<?> request) {
        return new ApiTask(request);
    }

    public static ApiTask of(Request<?> request) {
        return wrap(request);
    }

    public static ApiTask fromRequest(Request<?> request) {
        return wrap(request);
    }

    public void cancel() {
        request.cancel();
    }
}
