/*
 * Static helpers for saving bitmaps to shared storage, appending lines to text files, reading a
 * file back as text, measuring and deleting files and directory trees, and choosing a cache
 * directory. saveImage takes one of two paths by API level. On Android Q and later it inserts a
 * MediaStore row and streams the compressed bitmap into that row's Uri. On older versions it
 * builds a path under external storage, writes the file directly, then registers it with
 * MediaStore and sends a broadcast. writeLog builds on appendToFile, getFileSize builds on
 * getFolderSize, and deleteDirectory recurses through itself and deleteFile; no state is shared
 * between calls.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileUtils4 {

    /**
     * Saves the bitmap at quality 100 in the given format, naming it from time. It returns early
     * with a short toast if the permission string from StringDecryptor is not granted. needToast
     * only governs the success toast on the pre-Q path; on Q and later that toast shows whenever
     * the output stream opens.
     */
    public static void saveImage(Context context, Bitmap bitmap, boolean needToast, String time, Bitmap.CompressFormat format) {
        String permission = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        boolean isGranted = PermissionUtils.isGranted(permission);
        if (!isGranted) {
            ToastUtils.showShort(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            return;
        }
        String path;
        // On Q and later no file path is built: MediaStore allocates the entry from four
        // ContentValues keys, and the extension chosen by format is appended to time for one of
        // them. The resolver comes from AppHelper's application, not from context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = AppHelper.getApplication().getContentResolver();
            ContentValues values = new ContentValues();
            String ext = (format == Bitmap.CompressFormat.PNG)
                    ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            values.put(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    time + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ext
            );
            values.put(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + ext
            );
            values.put(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    time
            );
            values.put(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    Environment.DIRECTORY_PICTURES
            );
            // insert returns null when the provider refuses the row; that branch shows a different
            // toast and writes nothing.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                // try-with-resources closes the stream after compress; an IOException is caught
                // and ignored, so the caller gets no result either way.
                try (OutputStream fos = resolver.openOutputStream(uri)) {
                    if (fos != null) {
                        bitmap.compress(format, 100, fos);
                        ToastUtil.show(context, StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ));
                    }
                } catch (IOException ignored) {}
            } else {
                ToastUtil.show(context, StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ));
            }
        } else {
            // Pre-Q default path is the external storage root, a decrypted segment, time and a
            // decrypted suffix. The two Build.BRAND checks below can each replace it with another
            // segment; if both match, the later one wins.
            path = Environment.getExternalStorageDirectory().getPath()
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + time
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (Build.BRAND.equals(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ))) {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        + time
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            if (Build.BRAND.equals(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}))) {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        + time
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            // Parent directories and an empty file are created first so the FileOutputStream below
            // has a target. Failures here are only printed; the open below then throws
            // FileNotFoundException, which is caught at the end of the method.
            File file = new File(path);
            try {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                // bool records whether compress succeeded and gates the toast together with
                // needToast, but the MediaStore insert and the broadcast below run regardless of
                // it.
                boolean bool = bitmap.compress(format, 100, out);
                try {
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bool && needToast) {
                    ToastUtil.show(context, StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ));
                }
                // Registers the written file's absolute path with MediaStore under two decrypted
                // keys; an exception here is printed and does not stop the broadcast.
                try {
                    ContentValues values = new ContentValues();
                    values.put(
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            file.getAbsolutePath()
                    );
                    values.put(
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    );
                    context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sends a broadcast whose action comes from StringDecryptor and whose data is a
                // file Uri of the saved path.
                context.sendBroadcast(new Intent(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ),
                        Uri.fromFile(
                                new File(file.getPath())
                        )
                ));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 向指定路径的文件中追加字符串，如果文件不存在则创建文件
     *
     * @param filePath 文件路径
     * @param string   字符串
     */
    public static void appendToFile(String filePath, String string) {
        // A failed createNewFile is only logged; the FileOutputStream below creates the file
        // itself when its directory exists and throws otherwise.
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ), StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ));
            }
        }

        BufferedWriter bufferedWriter = null;
        try {
            // Append mode (true) keeps existing content. Each call adds the string followed by the
            // platform line separator from newLine, so writeLog entries land one per line. A null
            // string throws at string.length() and is caught below.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            bufferedWriter.write(string, 0, string.length());
            bufferedWriter.newLine();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
        } finally {
            // close also flushes the buffer; without it the appended text could stay in memory and
            // never reach the file.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ), StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ));
                }
            }
        }
    }

    /**
     * For a regular file this is its length; for a directory it is the recursive total with no
     * filter.
     */
    public static long getFileSize(File file) {
        return getFolderSize(file, null);
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        // Null, empty or whitespace-only paths return false without touching storage. Otherwise
        // false means the path was missing or delete failed, as it does for a non-empty directory.
        if (null == path || "".equals(path.trim())) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Recursive size in bytes: null or missing gives 0, a regular file gives its length, and a
     * directory gives the sum over the children accepted by filter. The filter applies at every
     * level, so a subdirectory it rejects is skipped with all its contents. Example: files of 100
     * and 250 bytes plus a subfolder holding 50 bytes give 400.
     */
    public static long getFolderSize(File file, FilenameFilter filter) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isDirectory()) {
            File[] fileList = file.listFiles(filter);
            // listFiles returns null on an I/O error or denied access; such a directory counts as
            // 0.
            if (fileList != null) {
                for (File fileTemp : fileList) {
                    size += getFolderSize(fileTemp, filter);
                }
            }
        } else {
            size = file.length();
        }
        return size;
    }

    /**
     * 从文件路径中提取文件名
     */
    public static String getFileName(String filePath) {
        // Splits on the separator from StringDecryptor and returns the last piece. split treats it
        // as a regex and drops trailing empty strings, so a path ending in the separator yields
        // the segment before it. A path made only of separators gives an empty array and thus
        // null.
        String splitNode = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
        String[] splitArr = filePath.split(splitNode);
        if (splitArr != null && splitArr.length > 0) {
            return splitArr[splitArr.length - 1];
        } else {
            return null;
        }
    }

    /**
     * 写文件日志
     *
     * @param logFilePath 日志文件路径
     * @param content     要写入的内容
     */
    public static void writeLog(String logFilePath, String content) {
        // Prefixes the content with the current time from DateUtil and a space, then appends it as
        // one line.
        appendToFile(logFilePath, DateUtil.formatNowString() + " " + content);
    }

    /**
     * 将bitmap保存为文件
     */
    public static void saveBitmap(Bitmap srcBitmap, String destFilePath, Bitmap.CompressFormat compressFormat) {
        FileOutputStream out = null;
        try {
            // Missing parent directories and the file are created first. An error there is only
            // printed; the FileOutputStream below then throws, and that is only printed too.
            File destFile = new File(destFilePath);
            if (!destFile.exists()) {
                try {
                    File file = destFile.getParentFile();
                    if (null != file && !file.exists()) {
                        file.mkdirs();
                    }
                    destFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            out = new FileOutputStream(destFilePath);
            // Quality 100 is ignored by lossless PNG. compress's boolean result is discarded, so
            // the caller cannot tell whether anything was written.
            srcBitmap.compress(compressFormat, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flush and close sit in finally so the stream is released even if compress threw.
            if (null != out) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取应用缓存目录
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // Uses the external cache when the storage state equals the decrypted value or external
        // storage is not removable, provided that directory exists. Otherwise it falls back to the
        // internal cache, and returns null when neither exists.
        if (StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ).equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalFile = context.getExternalCacheDir();
            if (null != externalFile && externalFile.exists()) {
                cachePath = externalFile.getPath();
            } else {
                File internalFile = context.getCacheDir();
                if (null != internalFile && internalFile.exists()) {
                    cachePath = internalFile.getPath();
                } else {
                    cachePath = null;
                }
            }
        } else {
            File internalFile = context.getCacheDir();
            if (null != internalFile && internalFile.exists()) {
                cachePath = internalFile.getPath();
            } else {
                cachePath = null;
            }
        }
        return cachePath;
    }

    /**
     * 读取文件全部内容返回String
     */
    public static String readFileToString(String filePath) {
        // Returns "" for a directory, a missing file (the exception is logged) or an empty file.
        // Every line, including the last, gets "\n", so \r\n endings become \n and a file without
        // a final newline gains one. It reads with the platform default charset.
        String str = "";
        File file = new File(filePath);
        if (file.isDirectory()) {
            return str;
        }
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            InputStreamReader inputReader = new InputStreamReader(stream);
            BufferedReader bufferedReader = new BufferedReader(inputReader);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                str += lineTxt + "\n";
            }
        } catch (Exception ex) {
            Log.d(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            ), ex.getMessage());
        } finally {
            // Closing the underlying FileInputStream releases the file; the reader wrappers hold
            // no other resource.
            if (null != stream) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * 删除文件夹
     * (1)先删除文件夹中的所有文件
     * (2)再删除空文件夹
     */
    public static boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            // Returns false for a missing path or a regular file, so a plain file is never deleted
            // here.
            return false;
        }
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // A null listing is treated like an empty directory; the final delete then decides the
        // result.
        if (null == files) {
            flag = true;
        } else {
            // Works depth-first: files go through deleteFile and subdirectories recurse. The first
            // failure stops the loop and the method returns false, leaving the remaining entries
            // in place. For a/b/y.txt, y.txt is removed before b, and b before a.
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else { // 删除子目录
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }

        if (!flag) {
            return false;
        }

        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 创建文件夹和文件
     *
     * @param path 文件夹路径
     */
    public static void createDirAndFile(String path) {
        // mkdirs creates any missing parents, and its result is not checked. A failure then
        // surfaces as the createNewFile exception below, which is printed. An existing file with
        // the decrypted name inside path is left untouched.
        File filesDir = new File(path);
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        File file = new File(path, StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
