/*
 * When DebugConfig enables it, appends timestamped debug lines to a text file under the public
 * Downloads folder. Each write is queued on one single-thread executor, so entries keep their call
 * order and the caller is not blocked. On Android Q and later the file is reached through a
 * MediaStore Uri: its old text is read and written back, then the new line is written after it. On
 * older versions the file on external storage is appended to directly, and it is deleted first
 * once it grows past MAX_LOG_BYTES.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadLogWriter {
    /**
     * Built once, when the class loads, from the current time, so each process run writes to its
     * own file.
     */
    private static final String logFileName = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
            + System.currentTimeMillis() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String logPath = Environment.DIRECTORY_DOWNLOADS + File.separator
            + AppConfigConstants.appConfig44 + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 512 * 1024 * 1024 = 536,870,912 bytes, which still fits in int before widening to long.
     */
    public static final long MAX_LOG_BYTES = 512 * 1024 * 1024;//512M

    private static ExecutorService logExecutor;

    private static String currentTimeText() {
        // 判断为毫秒级
        long timeMills = System.currentTimeMillis();
        // An epoch value in milliseconds has 13 digits, so a shorter value is taken as seconds and
        // multiplied by 1000.
        if (String.valueOf(timeMills).length() < 13) {
            timeMills *= 1000L;
        }
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .format(new Date(timeMills));
    }

    private static long fileSizeOf(File file) {
        // Gives -1 for a missing path or a directory, so the size check never deletes those.
        return !FileUtils.isFile(file) ? -1 : file.length();
    }

    private static final int BUFFER_SIZE = 1024 * 512;

    private static void writeLog(String type, String logTag, String logContent) {
        if (logExecutor == null) {
            logExecutor = Executors.newSingleThreadExecutor();
        }

        logExecutor.execute(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = MediaStoreUris.getOrInsertDownload(logFileName, logFileName, logPath,
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (uri == null) {
                    return;
                }
                ContentResolver contentResolver = AppHelper.getApplication().getContentResolver();
                InputStreamReader reader = null;
                OutputStreamWriter writer = null;
                try {
                    InputStream inputStream = contentResolver.openInputStream(uri);
                    // Old text is copied only when the stream reports fewer than MAX_LOG_BYTES
                    // available; otherwise reader stays null and nothing old is copied.
                    if (inputStream != null && inputStream.available() < MAX_LOG_BYTES) {
                        reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                    }
                } catch (Exception e) {
                    // A failed open leaves reader null, and the write below still goes ahead
                    // without the old text.
                    try {
                        e.printStackTrace();
                    } catch (Exception ignore) {
                        return;
                    }
                }
                try {
                    OutputStream outputStream = contentResolver.openOutputStream(uri);
                    writer = new OutputStreamWriter(new BufferedOutputStream(outputStream), StandardCharsets.UTF_8);
                } catch (Exception ignore) {
                }
                // Without a writer nothing can be logged, so the task ends here.
                if (writer == null) {
                    return;
                }
                String text = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), currentTimeText(),
                        type, logTag, logContent);
                try {
                    char[] buffer = new char[BUFFER_SIZE];
                    int readLen = 0;
                    if (reader != null) {
                        // Earlier contents are streamed in 512K-char chunks ahead of the new line,
                        // so the new line ends up after them.
                        while ((readLen = reader.read(buffer)) != -1) {
                            writer.write(buffer, 0, readLen);
                        }
                    }
                    writer.write(text);
                } catch (IOException e) {//ignore
                } finally {
                    // Closing the writer flushes its buffered stream; doing it in finally releases
                    // both streams even when the copy fails.
                    try {
                        writer.close();
                    } catch (IOException ignore) {
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
            } else {//in sdcard
                File logFile = new File(Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DOWNLOADS + File.separator
                        + AppConfigConstants.appConfig44 + File.separator + logFileName);
                // The size is checked before writing, so the file can pass the cap by one line and
                // is deleted on the next call that finds it over.
                if (logFile.exists()) {
                    long fileSize = fileSizeOf(logFile);
                    if (fileSize > MAX_LOG_BYTES) {
                        FileUtils.delete(logFile);
                    }
                }
                // The final true appends to the file instead of overwriting it.
                FileIOUtils.writeFileFromString(logFile,
                        String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), currentTimeText(),
                                type, logTag, logContent),
                        true);
            }
        });
    }

    public static void log(String logTag, String logContent) {
        // Nothing is queued when debug logging is off.
        if (DebugConfig.isEnabled()) {
            writeLog(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), logTag, logContent);
        }
    }
}
