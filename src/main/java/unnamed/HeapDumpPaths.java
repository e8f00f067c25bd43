package unnamed;

import android.app.Application;

import java.io.File;

/** Where a heap dump is written: in the app's cache directory; empty while there is no app to write one. */
public final class HeapDumpPaths {
    public static String dumpPath = defaultPath();

    private HeapDumpPaths() {
    }

    private static String defaultPath() {
        try {
            Application app = AppHelper.getApplication();
            File dir = app.getExternalCacheDir();
            if (dir == null) {
                dir = app.getCacheDir();
            }
            return new File(dir, "heap_dump.hprof").getAbsolutePath();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
