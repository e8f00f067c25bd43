/*
 * Gives TaskCallback subclasses a base where most callbacks have empty bodies, so a subclass
 * overrides only the events it cares about. The long-valued onProgress, onBytesChanged and
 * onUpdate stay abstract, and every concrete subclass must implement them.
 */
package unnamed;

public abstract class AbstractTransferListener extends TaskCallback {
    public AbstractTransferListener() {
        super();
    }

    public AbstractTransferListener(int priority) {
        super(priority);
    }

    public void onTaskStart(DownloadTask2 task, String info, boolean success, long code, long state) {
    }

    public abstract void onProgress(DownloadTask2 task, long value, long max);

    public abstract void onBytesChanged(DownloadTask2 task, long total, long delta);

    /**
     * This int overload is separate from the abstract long onProgress. Java picks between them by
     * argument type, so a call with int arguments lands here and does nothing.
     */
    @Override
    public void onProgress(DownloadTask2 task, int total, int processed) {
    }

    public abstract void onUpdate(DownloadTask2 task, long total, long processed);

    @Override
    public void onTaskFailed(DownloadTask2 task, Throwable error, int attempt, int total) {
    }

    public void onError(DownloadTask2 task, Throwable t, int errorCode, long retryCount) {
        // DO NOTHING
    }

    @Override
    public void onTaskMessage(DownloadTask2 task, String message, boolean isError, int code, int total) {
    }

    @Override
    public void onSpeedUpdate(DownloadTask2 task, int speed, int progress) {
    }

    @Override
    public void onRangeChanged(DownloadTask2 task, int start, int end) {
    }
}
