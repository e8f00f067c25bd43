/*
 * Base for tasks identified by a fixed string key, with an optional onFinish callback that starts
 * out null.
 */
package unnamed;
import com.liulishuo.filedownloader.util.FileDownloadLog;

public abstract class BaseTask {

    public final String key;
    public Runnable onFinish = null;

    public BaseTask(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    /**
     * Behaves like the one-argument constructor, but when handle is true it also logs a warning
     * naming the key through FileDownloadLog.
     */
    public BaseTask(String key, boolean handle) {
        this.key = key;
        if (handle) {
            FileDownloadLog.w(this, "do not handle ORDER any more, %s", key);
        }
    }
}
