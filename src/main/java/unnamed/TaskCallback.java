/*
 * Abstract listener for DownloadTask2 events: start, progress, speed, range changes, messages,
 * completion, cancel, failure, error and release. The optional hooks have empty defaults, and
 * retry is off unless a subclass turns it on.
 */
package unnamed;
import com.liulishuo.filedownloader.util.FileDownloadLog;

public abstract class TaskCallback {
    public TaskCallback() {
    }

    /**
     * The priority argument is ignored; the constructor only logs a warning.
     */
    public TaskCallback(int priority) {
        FileDownloadLog.w(this, "not handle priority any more");
    }

    public void onTaskStart(DownloadTask2 task) {
    }

    public abstract void onTaskComplete(DownloadTask2 task);

    /**
     * Subclasses override this to return true to allow retry.
     */
    public boolean isRetryEnabled() {
        return false;
    }

    public abstract void onTaskCancel(DownloadTask2 task);

    public abstract void onProgress(DownloadTask2 task, int offset, int size);

    public abstract void onTaskError(DownloadTask2 task, Throwable error);

    public void onTaskFailed(DownloadTask2 task, Throwable error, int errorType, int extraData) {
    }

    public void onTaskMessage(DownloadTask2 task, String message, boolean isProxy, int statusCode, int responseTime) {
    }

    public abstract void onSpeedUpdate(DownloadTask2 task, int speed, int time);

    public void onTaskReleased(DownloadTask2 task) throws Throwable {
    }

    public abstract void onRangeChanged(DownloadTask2 task, int startClock, int endClock);
}
