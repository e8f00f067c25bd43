/*
 * Declares what a download service binding offers: binding and unbinding with a Context, and
 * creating tasks from a URL and file path with retry, header and network options. Tasks are then
 * queried by integer id for status and byte progress, or paused. Foreground notification control
 * and releasing everything are part of the contract too. How each call behaves is left to the
 * implementation.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

public interface DownloadServiceApi {
    void bindServiceThen(Context context, Runnable runnable);

    void bindService(Context context);

    void unbindService(Context context);

    boolean isIdle();

    boolean pause(int id);

    void pauseAllTasks();

    boolean createTask(String url, String filePath, boolean isDirNeeded, int step, int visibilityWindowSize, int retryCount,
                       boolean autoCorrect, FileDownloadHeader header, boolean isWifi);

    byte getStatus(int id);

    boolean isTaskQueued(int id);

    boolean isTaskRunning(int id);

    long getTotalBytes(int id);

    long getSoFarBytes(int id);

    boolean checkFileExists(String completedFilePath, String tempFilePath);

    boolean isServiceAlive();

    void startForeground(int notificationId, Notification notification);

    void stopForeground(boolean removeNotification);

    boolean isConnected();

    void releaseAll();
}
