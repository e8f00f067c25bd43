package unnamed;

public class ListenerRegistry {
    private static Callback2 listener;

    public static boolean hasListener() {
        return getListener() != null;
    }

    public static void setListener(Callback2 callback) {
        listener = callback;
    }

    public static void clearListener() {
        listener = null;
    }

    public static Callback2 getListener() {
        return listener;
    }


    public interface Callback2 {
        void onResult(int requestCode, boolean success, TaskCallback callback);
        void onStart(DownloadTask2 task);
        void onPause(DownloadTask2 indexEntry);
        void onCancel(DownloadTask2 task);
        void onComplete(DownloadTask2 task);
    }
}
