/*
 * Appends log lines to a file in the app's external "log" files directory, doing the disk work on
 * a background I/O thread. Once the file grows past the size cap, it is deleted and started again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import com.blankj.utilcode.util.FileUtils;

public class LogFileWriter {
    private static final String DEFAULT_FILE_NAME = "ygsdk_other.txt";

    /**
     * 256 * 1024 * 1024 = 268,435,456 bytes, which still fits in an int before it is widened to
     * long.
     */
    private static final long MAX_FILE_SIZE = 256 * 1024 * 1024;
    private final String fileName;

    /**
     * A null or empty name falls back to the default file name.
     */
    public LogFileWriter(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = DEFAULT_FILE_NAME;
        } else {
            this.fileName = fileName;
        }
    }

    /**
     * Returns at once. Nothing is written while the application context is unavailable, and the
     * empty onFail discards errors.
     */
    public void appendLog(String log) {

        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                Context app = InstanceRegistry.getService(ServerConfig.class).getApplication();
                if (app == null) {
                    return null;
                }
                File fileLog = new File(app.getExternalFilesDir("log"), fileName);
                long size = FileUtils.getLength(fileLog);
                // An existing file over the cap is deleted first, so this line starts a new file.
                // The size is checked before writing, so a file can exceed the cap by its last
                // line.
                if (fileLog.exists() && size > MAX_FILE_SIZE) {
                    FileUtils.delete(fileLog.getPath());
                }
                FileIOUtils.writeFileFromString(fileLog, log + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(Throwable t) {
            }
        });
    }

}
