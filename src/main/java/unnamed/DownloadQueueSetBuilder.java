/*
 * Collects options for a group of FileDownloader tasks and applies them when the downloads start.
 * start gives each task the shared listener, applies every option that was set, enqueues the task
 * under that listener, and then asks FileDownloader to run the queue serially or in parallel.
 * Options kept in boxed fields stay null until set, and a null option leaves the task's own
 * setting untouched. One of the set*Tasks methods must run before start or prepareAndStart,
 * because both loop over tasks.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueueSetBuilder {
    /**
     * Null until setSpeed; start applies it as the task's auto-retry count.
     */
    private Integer speed;
    private FileDownloadListener target;
    private BaseDownloadTask[] tasks;
    /**
     * Defaults to false, so tasks run serially unless a parallel setter was the last task setter
     * called.
     */
    private boolean parallel;
    private Boolean forceReDownload;
    private Boolean wifiOnly;
    private Boolean autoOpen;
    private Integer callbackProgressTimes;
    private Integer priority;
    private String directory;
    private Object data;
    private List<BaseDownloadTask.FinishListener> listeners;

    /**
     * The listener is required: start sets it on each task and uses it to start the queue.
     */
    public DownloadQueueSetBuilder(FileDownloadListener taskCallback) {
        if (taskCallback == null) {
            throw new IllegalArgumentException("create FileDownloadQueueSet must with valid target!");
        }
        this.target = taskCallback;
    }

    public DownloadQueueSetBuilder setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    /**
     * start applies this value through setCallbackProgressMinInterval.
     */
    public DownloadQueueSetBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public void start() {
        BaseDownloadTask[] downloadTask2Arr = this.tasks;
        for (BaseDownloadTask downloadTask2 : downloadTask2Arr) {
            // Replaces any listener the task already had, so all tasks report to the same
            // callback.
            downloadTask2.setListener(this.target);
            Integer num = this.speed;
            if (num != null) {
                downloadTask2.setAutoRetryTimes(num);
            }
            Boolean bool = this.forceReDownload;
            if (bool != null) {
                downloadTask2.setForceReDownload(bool);
            }
            Boolean bool2 = this.wifiOnly;
            if (bool2 != null) {
                downloadTask2.setWifiRequired(bool2);
            }
            Integer num2 = this.callbackProgressTimes;
            if (num2 != null) {
                downloadTask2.setCallbackProgressTimes(num2);
            }
            Integer num3 = this.priority;
            if (num3 != null) {
                downloadTask2.setCallbackProgressMinInterval(num3);
            }
            Object obj = this.data;
            if (obj != null) {
                downloadTask2.setTag(obj);
            }
            List<BaseDownloadTask.FinishListener> list = this.listeners;
            if (list != null) {
                for (BaseDownloadTask.FinishListener listener : list) {
                    downloadTask2.addFinishListener(listener);
                }
            }
            String str = this.directory;
            if (str != null) {
                // The true flag tells FileDownloader to treat the path as a directory and place
                // the file inside it.
                downloadTask2.setPath(str, true);
            }
            Boolean autoOpen2 = this.autoOpen;
            if (autoOpen2 != null) {
                // The autoOpen value is applied as the task's sync-callback setting.
                downloadTask2.setSyncCallback(autoOpen2);
            }

            // Attaches the task to the queue under its listener; nothing downloads until the
            // FileDownloader start call below.
            downloadTask2.asInQueueTask().enqueue();
        }
        // The second argument means serial, so it is the inverse of parallel.
        FileDownloader.getImpl().start(this.target, !this.parallel);
    }

    public DownloadQueueSetBuilder setCallbackProgressTimes(int i) {
        this.callbackProgressTimes = Integer.valueOf(i);
        return this;
    }

    public DownloadQueueSetBuilder setSerialTaskList(List<BaseDownloadTask> taskList) {
        this.parallel = false;
        BaseDownloadTask[] downloadTask2Arr = new BaseDownloadTask[taskList.size()];
        this.tasks = downloadTask2Arr;
        // Copies the list into a new array, so later changes to the list do not change the tasks
        // to start.
        taskList.toArray(downloadTask2Arr);
        return this;
    }

    public DownloadQueueSetBuilder setData(Object obj) {
        this.data = obj;
        return this;
    }


    public DownloadQueueSetBuilder disableCallbackProgressTimes() {
        return setCallbackProgressTimes(0);
    }

    public DownloadQueueSetBuilder setSerialTasks(BaseDownloadTask... downloadTask2Arr) {
        this.parallel = false;
        // Stores the given varargs array itself; later changes to a caller's array show up in
        // start.
        this.tasks = downloadTask2Arr;
        return this;
    }

    public DownloadQueueSetBuilder setWifiOnly(boolean z) {
        this.wifiOnly = z;
        return this;
    }

    public DownloadQueueSetBuilder setParallelTasks(BaseDownloadTask... downloadTask2Arr) {
        this.parallel = true;
        this.tasks = downloadTask2Arr;
        return this;
    }

    public DownloadQueueSetBuilder setDirectory(String str) {
        this.directory = str;
        return this;
    }

    public DownloadQueueSetBuilder setSpeed(int i) {
        this.speed = Integer.valueOf(i);
        return this;
    }

    public DownloadQueueSetBuilder setAutoOpen(boolean z) {
        this.autoOpen = Boolean.valueOf(z);
        return this;
    }

    public DownloadQueueSetBuilder setParallelTaskList(List<BaseDownloadTask> list) {
        this.parallel = true;
        BaseDownloadTask[] downloadTask2Arr = new BaseDownloadTask[list.size()];
        this.tasks = downloadTask2Arr;
        list.toArray(downloadTask2Arr);
        return this;
    }

    public void prepareAndStart() {
        for (BaseDownloadTask downloadTask2 : this.tasks) {
            // reuse resets each task so that tasks which already ran can be enqueued again by
            // start.
            downloadTask2.reuse();
        }
        start();
    }

    public DownloadQueueSetBuilder addListener(BaseDownloadTask.FinishListener listener) {
        // Created on the first add; duplicates are kept, and each entry is added to every task.
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.add(listener);
        return this;
    }


    public DownloadQueueSetBuilder ignoreEachTaskInternalProgress() {
        // Stores -1, while disableCallbackProgressTimes stores 0.
        setCallbackProgressTimes(-1);
        return this;
    }
}
