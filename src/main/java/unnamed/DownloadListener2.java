/*
 * Callbacks for a download: start, overall and per-task progress, a retry decision on failure, and
 * error or cancel notices.
 */
package unnamed;

public interface DownloadListener2 {
    void onStart();

    void onProgress(long totalDownloaded);

    void onTaskProgress(DownloadTask task, long completed, long total);

    boolean shouldRetry(Exception e);

    void onError(Exception e);

    void onCancel(Exception e);
}
