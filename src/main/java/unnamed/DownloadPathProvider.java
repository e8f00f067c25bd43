package unnamed;

import java.io.File;

/**
 * Tells where a download task's file lies: {@link #getTempFile} is asked first for a file an earlier download may have
 * left (its checker says whether it can be used), {@link #getDownloadFile} for the file to download into.
 */
public abstract class DownloadPathProvider {

    public abstract File getDownloadFile(DownloadItem task);

    public abstract File getTempFile(DownloadItem task);
}
