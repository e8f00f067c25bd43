/*
 * Gets per-stage download callbacks, each with a FileDownloader MessageSnapshot, and reports its
 * own running, paused and done state; updateStatus passes in a DownloadTask2 queue and lifecycle
 * listener.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadListener {

    void onPending(MessageSnapshot task);

    void onConnected(MessageSnapshot task);

    void discard();

    void onProgress(MessageSnapshot task);

    void onBlockComplete(MessageSnapshot task);

    void reset();

    void onStarted(MessageSnapshot task);

    void onRetry(MessageSnapshot task);

    boolean isRunning();

    void onPaused(MessageSnapshot task);

    void updateStatus(DownloadTask2.TaskQueue taskQueue, DownloadTask2.DownloadLifecycleListener lifecycleListener);

    void onWarn(MessageSnapshot task);

    void onCompleted(MessageSnapshot task);

    void onError(MessageSnapshot task);

    boolean isPaused();

    boolean isDone();

    /** Hands the pending message over to its callbacks. */
    void start();
}
