/*
 * Declares what a download task exposes, such as id, target path, status, byte counts, pause and
 * reset, on top of the speed control it inherits. A Starter queues a TaskCallback and starts it. A
 * MessageReceiver applies MessageSnapshot events and turns a thrown error into an error snapshot.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadTask extends ProgressCallbacks.SpeedControl {
    int getId();

    Throwable getErrorCause();

    String getTargetPath();

    void free();

    boolean isRunning();

    boolean isCompleted();

    boolean pause();

    byte getStatus();

    boolean isOver();

    long getTotalBytes();

    long getSoFarBytes();

    void prepare();

    void reset();

    interface Starter {
        boolean offer(TaskCallback taskCallback);

        void start();
    }

    interface MessageReceiver {
        DownloadListener getMessageQueue();

        boolean receiveStarted(MessageSnapshot snapshot);

        boolean receiveRetry(MessageSnapshot snapshot);

        boolean receiveBlock(MessageSnapshot snapshot);

        boolean receiveProgress(MessageSnapshot snapshot);

        MessageSnapshot toErrorSnapshot(Throwable ex);
    }
}
