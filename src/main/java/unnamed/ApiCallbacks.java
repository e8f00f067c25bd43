package unnamed;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

// Result of a parsed network response, and the callbacks that receive it
public class ApiCallbacks<T> {
    public interface SuccessCallback<T> {
        void onSuccess(T response);
    }

    public interface ErrorCallback {
        void onError(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private ApiCallbacks(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> ApiCallbacks<T> success(T result, Cache.Entry cacheEntry) {
        return new ApiCallbacks<>(result, cacheEntry, null);
    }

    public static <T> ApiCallbacks<T> error(VolleyError error) {
        return new ApiCallbacks<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
