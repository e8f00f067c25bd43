package unnamed;

import android.app.Notification;

import com.liulishuo.filedownloader.util.DownloadServiceNotConnectedHelper;

/** Answers while the download service is not connected: the request is logged and refused. */
public final class LocalDownloader {

    private LocalDownloader() {
    }

    public static boolean startDownload(String url, String path, boolean forceReDownload) {
        return DownloadServiceNotConnectedHelper.start(url, path, forceReDownload);
    }

    public static boolean pause(int id) {
        return DownloadServiceNotConnectedHelper.pause(id);
    }

    public static void pauseAllTasks() {
        DownloadServiceNotConnectedHelper.pauseAllTasks();
    }

    public static boolean isIdle() {
        return DownloadServiceNotConnectedHelper.isIdle();
    }

    public static boolean checkDownloading(int id) {
        return false;
    }

    public static boolean isDownloadPending(int id) {
        return false;
    }

    public static boolean isFileExists(String path, String filename) {
        return DownloadServiceNotConnectedHelper.isDownloading(path, filename);
    }

    public static byte getStatus(int id) {
        return DownloadServiceNotConnectedHelper.getStatus(id);
    }

    public static long getSoFarBytes(int id) {
        return DownloadServiceNotConnectedHelper.getSofar(id);
    }

    public static long getTotalBytes(int id) {
        return DownloadServiceNotConnectedHelper.getTotal(id);
    }

    public static void startForeground(int id, Notification notification) {
        DownloadServiceNotConnectedHelper.startForeground(id, notification);
    }

    public static void stopForeground(boolean removeNotification) {
        DownloadServiceNotConnectedHelper.stopForeground(removeNotification);
    }

    public static void clearAllTaskData() {
        DownloadServiceNotConnectedHelper.clearAllTaskData();
    }
}
