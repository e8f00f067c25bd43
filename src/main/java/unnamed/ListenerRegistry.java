/*
 * Keeps one process-wide DownloadTaskListener in a static field. setListener replaces it,
 * clearListener drops it, and hasListener reports whether getListener would return non-null.
 */
package unnamed;

public class ListenerRegistry {
    private static DownloadTaskListener listener;

    public static boolean hasListener() {
        return getListener() != null;
    }

    public static void setListener(DownloadTaskListener callback) {
        listener = callback;
    }

    public static void clearListener() {
        listener = null;
    }

    public static DownloadTaskListener getListener() {
        return listener;
    }


    /**
     * Four callbacks receive the affected task. onResult instead carries a request code, a success
     * flag and the TaskCallback involved.
     */
    public interface DownloadTaskListener {
        void onResult(int requestCode, boolean success, TaskCallback callback);
        void onStart(DownloadTask2 task);
        void onPause(DownloadTask2 indexEntry);
        void onCancel(DownloadTask2 task);
        void onComplete(DownloadTask2 task);
    }
}
