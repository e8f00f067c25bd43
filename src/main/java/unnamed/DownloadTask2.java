/*
 * Declares the contract for a single download task and the queue that holds such tasks. Most
 * setters return the task itself, so callers can chain configuration calls and then call start,
 * pause or cancel. Status is read through a group of boolean checks (pending, running, paused,
 * over, completed, failed) alongside a raw byte status code. Byte counts come in two widths: a
 * long getter for large files and int getters for small ones, with isLargeFile telling which
 * applies.
 */
package unnamed;
import com.liulishuo.filedownloader.ITaskHunter;

public interface DownloadTask2 {

    /**
     * Priority used when none is set; the interface never reads it itself.
     */
    public static final int DEFAULT_PRIORITY = 10;

    /**
     * Key string used by implementations to look up the speed limit setting.
     */
    public static final String speedLimitKey = "SpeedLimit";

    /**
     * Single-method callback that receives the task it concerns, used by setCallbackAttached,
     * hasCallback and setListenerValue.
     */
    interface TaskCallback {
        void onTask(DownloadTask2 task);
    }

    interface ValueProvider {
        int getValue();
    }

    interface DownloadLifecycleListener {
        void onBegin();

        void onDone();

        void onCancel();
    }

    /**
     * Collection of tasks with queue-wide controls: pause, clear, shutdown and reset act on every
     * held task, while removeById drops one. getLock exposes the object implementations
     * synchronize on, and isSerial reports whether tasks run one at a time.
     */
    interface TaskQueue {

        boolean hasListener(DownloadListener listener);

        DownloadTask2 peek();

        void clear();

        void pauseAll();

        boolean isEmpty();

        void free();

        boolean removeById(int taskId);

        int size();

        void shutdown();

        void reset();

        ITaskHunter.IMessageHandler getMessageReceiver();

        Object getLock();

        boolean isSerial();

        /**
         * Sets how many tasks the queue may hold.
         */
        void setCapacity(int capacity);

        boolean isOver();
    }

    boolean isOverState();

    /**
     * The chained setters return the same task so configuration can be written as one expression
     * before start.
     */
    DownloadTask2 setListener(DownloadListener listener);

    int getErrorCode();

    DownloadTask2 setFilename(String filename);

    DownloadTask2 reuseTask();

    Throwable getErrorCause();

    Throwable getThrowable();

    boolean isAttached();

    boolean isRetrying();

    DownloadTask2 setDirectory(String directory);

    boolean isDirectoryCreated();

    boolean isPendingState();

    boolean isRunningState();

    DownloadTask2 setAutoCallbackInterval(int autoInterval);

    boolean hasCallback(TaskCallback callback);

    int getDownloadId();

    int getTaskIdHash();

    DownloadTask2 setTag(Object tag);

    DownloadTask2 setTagByKey(int key, Object tag);

    Object getTagByKey(int key);

    DownloadTask2 setCallbackAttached(TaskCallback callback);

    int getMinIntervalUpdateSpeed();

    /**
     * The parameter name is kept as declared, even though it toggles the Wi-Fi requirement.
     */
    DownloadTask2 setWifiRequired(boolean alsoAutoRetrying);

    DownloadTask2 setHeader(String name, boolean headerValue);

    String getTargetFilePath();

    DownloadTask2 setForceReDownload(boolean force);

    DownloadTask2 setTargetFilePath(String path);

    int getCallbackInterval();

    /**
     * Returns an int, which callers can compare with getId or getDownloadId.
     */
    int start();

    boolean pause();

    int getRetryCount();

    /**
     * Speed as a long, alongside the int-valued getSpeed.
     */
    long getSpeedBytes();

    /**
     * Long progress counter for downloads that do not fit in an int; the small-file getters below
     * return int.
     */
    long getLargeFileSoFarBytes();

    boolean isLargeFile();

    boolean isFinished();

    boolean isPausedState();

    String getRawHeader();

    boolean isFailed();

    boolean isCompleted();

    boolean isRunning();

    DownloadTask2 setDirectoryCreated(boolean directoryCreated);

    ValueProvider getValueProvider();

    DownloadTask2 setListenerValue(TaskCallback listener);

    DownloadTask2 setAutoRetryTimes(int i);

    DownloadTask2 setCallbackProgressTimes(int i);

    int getCallbackProgressTimes();

    DownloadTask2 setSyncCallback(int i);

    DownloadTask2 addHeader(String name, String value);

    boolean cancel();

    String getFilename();

    int getId();

    DownloadListener getListener();

    String getPath();

    int getSmallFileSoFarBytes();

    int getSmallFileTotalBytes();

    int getSpeed();

    /**
     * Raw status code as a byte; the boolean is...State methods give readable views of it.
     */
    byte getStatus();

    Object getTag();

    int getTotalBytes();

    String getUrl();
}
