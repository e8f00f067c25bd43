package unnamed;

import java.io.File;

/** Progress of one download task. */
public interface DownloadProgressListener {
    void onDownloadStart();

    void onDownloadComplete(File file);

    void onDownloadProgress(long currentBytes, long totalBytes);

    void onDownloadFailed(Throwable t);
}
