/*
 * Static helpers that each test one condition of a download task and, when it holds, publish a
 * matching message snapshot through the DownloadDispatcher singleton and return true so the caller
 * can stop. When the condition fails, a helper returns false without dispatching anything. A
 * static application Context is kept for other code and is set through setAppContext. Small
 * callback interfaces describe conflict checks, file output, connection creation and store lookup.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;

public class DownloadTaskHelper {

    /**
     * Held statically for the whole process, and null until setAppContext is called.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static Context appContext;

    public static boolean notifyIfMatched(int id, FileDownloadModel model, DownloadModelStore that, boolean isRemoveEvent) {
        // If the store fails to save the model, nothing is announced and the caller gets false.
        if (!that.saveModel(model)) {
            return false;
        }

        DownloadDispatcher.getInstance().dispatch(
                MessageSnapshotTaker.catchWarn(id, model.getSoFar(), model.getTotal(), isRemoveEvent));
        return true;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static boolean notifyFileExists(int id, String str, boolean wifiRequired, boolean isRemoveEvent) {
        // When wifi is required, the reuse check is skipped entirely, even if the file is present.
        if (wifiRequired) return false;

        if (str != null) {
            File file = new File(str);
            if (file.exists()) {
                DownloadDispatcher.getInstance().dispatch(
                        MessageSnapshotTaker.catchCanReusedOldFile(id, file, isRemoveEvent));
                return true;
            }
        }

        return false;
    }

    public static boolean notifyPathConflict(int id, long refresh, String path, String targetDir, DownloadModelStore that) {
        if (targetDir == null || path == null) {
            return false;
        }

        // The code treats 0 as no conflict; any other value is reported as the conflicting task
        // inside the PathConflictException.
        int existingId = that.getTaskIdByUrl(path, id);
        if (existingId != 0) {
            DownloadDispatcher.getInstance().dispatch(
                    MessageSnapshotTaker.catchException(id, refresh,
                            new PathConflictException(existingId, path, targetDir)));
            return true;
        }

        return false;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public interface ConflictResolver {
        int resolveById(int id, String str, String str1, boolean z);

        int resolveByPath(String str, String str1, boolean z);
    }

    public interface ConflictCheck {
        int check(int i, String str, String str2, long j);
    }

    public interface FileHandler {
        boolean isReady();
        SeekableOutput open(File file) throws java.io.IOException;
    }

    public interface StreamFactory {
        DownloadConnection create(String str) throws java.io.IOException;
    }

    public interface StreamSource {
        DownloadStore get();
    }
}
