/*
 * Measures, formats and clears the app's caches. One folder under the cache directory is sized
 * recursively and shown with a unit, and the same folder can be emptied. Glide's disk and memory
 * caches are cleared under the thread rules Glide sets. Instances carry no state, so any instance
 * gives the same results.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * @Description 缓存管理类
 */
public class CacheManager {

    /**
     * 获取文件夹内所有文件大小的总和
     */
    private long getFolderSize(File file) throws Exception {
        // A file path or an unreadable folder gives a null listing, which adds 0. An exception in
        // a nested call is caught by that call, which returns its partial sum, so the total can
        // undercount but still returns.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File file1 : fileList) {
                    if (file1.isDirectory()) {
                        size += getFolderSize(file1);
                    } else {
                        size += file1.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除指定文件或文件夹下所有子文件或子文件夹
     */
    private boolean deleteFile(String path, boolean item) {
        // Works depth first. Children are always removed with item true, while the starting path
        // is removed only when item is true. A directory is deleted only if it is empty after its
        // children are handled. A false result from delete() is ignored, so true means only that
        // nothing threw.
        try {
            // 删除文件
            File file = new File(path);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteFile(f.getAbsolutePath(), true);
                }
            }
            if (item) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    // A directory that keeps a child that could not be deleted is left in place.
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按照规则转换文件大小单位
     */
    private static String formatSize(double size) {
        // Each step divides by 1024 and stops at the first unit below 1. For example, 1,572,864
        // bytes gives kiloByte 1536 and megaByte 1.5, then gigaByte below 1, so it prints megaByte
        // as "1.50". Sizes under 1024 are printed as the raw double, such as 512.0, with no
        // rounding.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{});
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes the BigDecimal round the printed decimal value
            // half up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{});
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{});
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{});
        }
        // From one terabyte up, the value is used directly without a larger unit.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{});
    }

    /**
     * 获取缓存大小
     */
    public String getCacheSize(Application appContext) {
        // The folder path is the cache directory followed by the two decrypted parts, joined as
        // plain strings. If an exception occurs, a fixed fallback string is returned instead of a
        // size.
        try {
            return formatSize(getFolderSize(new File(appContext.getCacheDir() + StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}) + StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{});
    }

    /**
     * 清理Glide磁盘缓存(在主线程调用时切换到子线程进行清理)
     */
    public boolean clearDiskCache2(Application appContext) {
        try {
            // On the main thread the disk clear runs on a new thread. The method then returns true
            // before clearing finishes, and an exception inside that thread is not caught here.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(appContext).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(appContext).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 清理Glide内存缓存(必须在主线程中进行内存缓存的清理)
     */
    public boolean clearMemoryCache(Application appContext) {
        try {
            // Off the main thread nothing is cleared and the result is false.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(appContext).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 清空应用缓存目录下的指定文件夹
     */
    public boolean clearAllCache(Application appContext) {
        // Because item is true, the folder's contents are removed and then the folder itself, if
        // it ends up empty. The result is deleteFile's result.
        return deleteFile(appContext.getCacheDir() + StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}) + StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}), true);
    }
}
