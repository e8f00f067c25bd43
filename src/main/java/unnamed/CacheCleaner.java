package unnamed;

import java.io.File;

/**
 * 清除缓存目录下的缓存文件
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    public static void clean(String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
