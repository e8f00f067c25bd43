/*
 * Delivers DownloadCallback results through ThreadDispatcher.post instead of calling them
 * directly, so callbacks run later on the thread that dispatcher uses; a null callback is ignored.
 */
package unnamed;

public class CallbackHelper {
    public static <T> void callSuccess(final DownloadCallback<T> callback, final T result) {
        if (callback != null) {
            ThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }
    public static void callFailure(final DownloadCallback callback, final String error) {
        if (callback != null) {
            ThreadDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
        }
    }
}
