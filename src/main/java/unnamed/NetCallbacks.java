package unnamed;

// Callbacks of the SDK's network controllers
public class NetCallbacks {
    public interface JsonSuccessCallback<T> extends ApiCallbacks.SuccessCallback<T> {
    }

    public interface NetErrorCallback extends ApiCallbacks.ErrorCallback {
    }
}
