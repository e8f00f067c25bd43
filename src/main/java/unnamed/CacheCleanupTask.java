/*
 * A TimerTask that, each time it runs, passes the stored directory path and file name to
 * CacheCleaner.clean.
 */
package unnamed;

import java.util.TimerTask;

/**
 * 定时清除的任务
 */
public class CacheCleanupTask extends TimerTask {
    public final String dirPath;
    public final String fileName;

    public CacheCleanupTask(String s, String s1) {
        this.dirPath = s;
        this.fileName = s1;
    }

    @Override
    public void run() {
        CacheCleaner.clean(dirPath, fileName);
    }
}
