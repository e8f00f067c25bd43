package unnamed;

import java.io.File;

/**
 * Checks a download task's file. {@link #shouldRetry()} runs before downloading and answers whether the file already
 * there can be used as it is (then nothing is downloaded); {@link #validate()} runs after downloading and throws when
 * the downloaded file is not usable.
 */
public abstract class BaseCheckTask {
    protected DownloadItem task;
    protected File file;

    final void attach(DownloadItem task, File file) {
        this.task = task;
        this.file = file;
    }

    public abstract void validate() throws Exception;

    public abstract boolean shouldRetry() throws Exception;
}
