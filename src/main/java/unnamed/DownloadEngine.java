package unnamed;

import android.app.Notification;

import com.liulishuo.filedownloader.FileDownloader;

/** FileDownloader's service calls under the names this app uses. */
public final class DownloadEngine {

    private static final DownloadEngine INSTANCE = new DownloadEngine();

    private DownloadEngine() {
    }

    public static DownloadEngine getInstance() {
        return INSTANCE;
    }

    public void bindService(Runnable runnable) {
        FileDownloader.getImpl().bindService(runnable);
    }

    public boolean isServiceConnected() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public byte getStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public void startForeground(int id, Notification notification) {
        FileDownloader.getImpl().startForeground(id, notification);
    }

    public long getDownloadedBytes(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public long getTotalBytes(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }
}
