/*
 * Lets callers query or command the download service whether or not it is bound yet. When the
 * service is connected, each public method calls DownloadEngine directly. Otherwise it wraps the
 * same call in a ServiceTask, and bindAndWait hands it to bindService inside a BlockingTask. The
 * calling thread then blocks until the task has run or the wait times out, and the result is read
 * back through getValue.
 */
package unnamed;

import android.app.Notification;
import android.os.Looper;

import java.io.File;

/**
 * 下载服务助手，封装了绑定下载服务后同步等待结果的逻辑
 */
public class DownloadServiceHelper {

    // 在服务连接后执行的任务接口
    public interface ServiceTask {

        void execute();

        Object getValue();

    }

    /**
     * Runs the wrapped task under its own monitor and then wakes any thread waiting on it. The
     * finished flag lets the binder skip waiting if run has already happened.
     */
    public static class BlockingTask implements Runnable {

        private final ServiceTask task;
        private       boolean     finished;
        public BlockingTask(ServiceTask task) {
            this.task = task;
            this.finished = false;
        }

        @Override
        public void run() {
            synchronized (this) {
                task.execute();
                finished = true;
                notifyAll();
            }
        }

        public boolean isFinished() {
            return finished;
        }

    }

    private void bindAndWait(ServiceTask task) {
        BlockingTask blockingTask = new BlockingTask(task);
        // The lock is taken before bindService, so run, which needs the same lock, cannot finish
        // and notify before wait starts. If bindService calls run on this same thread, the
        // reentrant lock lets it complete, and finished is already true.
        synchronized (blockingTask) {
            DownloadEngine.getInstance().bindService(blockingTask);
            if (!blockingTask.isFinished()) {
                // Blocking the main thread is refused. As the message states, the connection
                // callback also runs on that thread, so it could not run while the thread waits.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException("Sorry, FileDownloader can not block the main thread, because the system is also  callbacks ServiceConnection#onServiceConnected method in the main thread.");
                }
                try {
                    // Waits at most 200000 ms (200 s) and releases the lock meanwhile so run can
                    // proceed. On a timeout or an interrupt the method returns anyway, and the
                    // task's field keeps its default of 0.
                    blockingTask.wait(200000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取某一下载任务的状态，其中 path 用于判断外部存储设备上是否已经存在这个文件。
     */
    public byte getStatus(final int id, final String path) {
        // While the service is unbound, a non-null path naming an existing file returns -3 without
        // binding. A null path goes straight to binding.
        if (DownloadEngine.getInstance().isServiceConnected()) {
            return DownloadEngine.getInstance().getStatus(id, path);
        } else if (path != null && new File(path).exists()) {
            // 外部设备上存在该文件
            return -3;
        }
        ServiceTask task = new ServiceTask() {

            private byte status;

            @Override
            public Object getValue() {
                return status;
            }

            @Override
            public void execute() {
                status = DownloadEngine.getInstance().getStatus(id, path);
            }

        };
        bindAndWait(task);
        // getValue autoboxes the byte field, so the cast back to Byte matches; getDownloadedBytes
        // and getTotalBytes do the same with Long.
        return (Byte) task.getValue();
    }

    /**
     * 开启前台服务
     */
    public void startForeground(final int id, final Notification notification) {
        if (DownloadEngine.getInstance().isServiceConnected()) {
            DownloadEngine.getInstance().startForeground(id, notification);
        } else {
            bindAndWait(new ServiceTask() {

                @Override
                public void execute() {
                    DownloadEngine.getInstance().startForeground(id, notification);
                }

                @Override
                public Object getValue() {
                    return null;
                }

            });
        }

    }

    /**
     * 获取某一下载任务已下载字节数
     */
    public long getDownloadedBytes(final int id) {
        if (DownloadEngine.getInstance().isServiceConnected()) {
            return DownloadEngine.getInstance().getDownloadedBytes(id);
        } else {
            ServiceTask task = new ServiceTask() {

                private long bytes;

                @Override
                public Object getValue() {
                    return bytes;
                }

                @Override
                public void execute() {
                    bytes = DownloadEngine.getInstance().getDownloadedBytes(id);
                }

            };
            bindAndWait(task);
            return (Long) task.getValue();
        }
    }

    /**
     * 获取某一下载任务总字节数
     */
    public long getTotalBytes(final int id) {
        if (DownloadEngine.getInstance().isServiceConnected()) {
            return DownloadEngine.getInstance().getTotalBytes(id);
        } else {
            ServiceTask task = new ServiceTask() {

                private long bytes;

                @Override
                public Object getValue() {
                    return bytes;
                }

                @Override
                public void execute() {
                    bytes = DownloadEngine.getInstance().getTotalBytes(id);
                }

            };
            bindAndWait(task);
            return (Long) task.getValue();
        }
    }

}
