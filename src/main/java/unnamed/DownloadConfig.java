package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadProperties;

/** Download settings: whether downloads run in this process (FileDownloader's process.non-separate). */
public final class DownloadConfig {

    private static volatile DownloadConfig instance;

    public final boolean directDownloadEnabled;

    private DownloadConfig() {
        directDownloadEnabled = FileDownloadProperties.getImpl().processNonSeparate;
    }

    public static DownloadConfig getInstance() {
        if (instance == null) {
            synchronized (DownloadConfig.class) {
                if (instance == null) {
                    instance = new DownloadConfig();
                }
            }
        }
        return instance;
    }
}
