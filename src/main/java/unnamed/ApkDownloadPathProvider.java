/*
 * Places download and temp files under a subdirectory of the app's external cache, or the internal
 * cache when external storage is unavailable. Each file method deletes that subdirectory and
 * recreates it. It then builds a path from a decrypted prefix plus the item's bare file name, so
 * every call discards whatever an earlier download left there.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class ApkDownloadPathProvider extends DownloadPathProvider {

    private File getDownloadDir() {
        Context context = AppHelper.getApplication();
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            // 说明外部储存的目录存在异常，直接用内部目录
            externalCacheDir = context.getCacheDir();
        }
        return new File(externalCacheDir, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Backslashes become slashes before the last segment is taken, so "a\b\c.apk" and "a/b/c.apk"
     * both give "c.apk"; null returns null.
     */
    private static String baseName(String fileName) {
        if (fileName == null) {
            return null;
        }
        return new File(fileName.replace('\\', '/')).getName();
    }

    @Override
    public File getDownloadFile(DownloadItem task3) {
        File downDir = getDownloadDir();
        String oldPath = getDownloadDir().getAbsolutePath();
        FileUtils3.deleteRecursively(oldPath);
        downDir.mkdirs();
        return new File(downDir, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + baseName(task3.getFileName()));
    }

    @Override
    public File getTempFile(DownloadItem downloadTask) {
        File downDir = getDownloadDir();
        String oldPath = getDownloadDir().getAbsolutePath();
        FileUtils3.deleteRecursively(oldPath);
        downDir.mkdirs();
        return new File(downDir, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + baseName(downloadTask.getFileName()));
    }
}
