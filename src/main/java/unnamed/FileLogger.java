/*
 * Sets up crash reporting and, in debug builds, writes each crash's thread name, exception message
 * and exception type to a timestamped text file. `report` passes app and device details to the
 * crash SDK along with a callback, and the SDK invokes that callback when a crash occurs. On
 * Android Q and later the text goes to a Downloads entry obtained through MediaStore and written
 * with the content resolver. Before Android Q it is appended to a file under the external storage
 * root. Both paths write a prefix, the current date, a line break and then the content; one shared
 * instance comes from the holder class.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

public class FileLogger {
    private static final int MAX_LOG_SIZE = 524288;

    /**
     * Lazy holder idiom: the JVM creates the instance only when `InstanceHolder` is first loaded,
     * and class initialization makes that thread-safe without locking.
     */
    public static FileLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    public void report(String appVersion, String channel, String deviceInfo) {
        // The device id and model are read here, once, and the debug flag given to the SDK is the
        // same one the callback checks later.
        CrashReporter.initCrashSdk(AppHelper.getApplication(), appVersion, DeviceInfoHelper.getDeviceId(AppHelper.getApplication()), Build.MODEL, channel, deviceInfo, DebugConfig.isDebug(), new CrashReporter.CrashCallback() {

            @Override
            public Map<String, String> buildCrashExtras(int threadId, String threadName, String exceptionMsg, String exceptionType) {
                // Release builds do no file I/O at all; only debug builds persist the crash text.
                if (DebugConfig.isDebug()) {
                    String log = threadName + "\n" + exceptionMsg + "\n" + exceptionType + "\n";
                    // API 29 (Q) and later use the MediaStore path, because that branch calls a
                    // method annotated to require Q.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveLogToDownloads(FileLogger.this, log);
                    } else {
                        saveLogToStorage(FileLogger.this, log);
                    }
                }
                // No extras map is supplied to the crash SDK; the callback is used only for its
                // side effect.
                return null;
            }
        });
    }

    private void writeToExternalStorage(String content) {
        try {
            StringBuilder sb = new StringBuilder();
            // The path is the external root, then a config directory, then a subdirectory, then a
            // prefix plus `currentTimeMillis()` plus a suffix, so calls in different milliseconds
            // get different files.
            sb.append(Environment.getExternalStorageDirectory())
                    .append(File.separator)
                    .append(AppConfigConstants.appConfig44).append(File.separator)
                    .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(File.separator)
                    .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(System.currentTimeMillis()).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String filePath = sb.toString();
            File file = new File(filePath);
            // This creates any missing parent directories and the file itself before it is opened.
            FileUtils.createOrExistsFile(file);
            // Append mode means two writes in the same millisecond add to one file instead of
            // overwriting it.
            FileOutputStream fileStream = new FileOutputStream(file, true);
            // `replaceAll` treats its first argument as a regular expression, and each match in
            // the content becomes a newline.
            writeEntry(fileStream, content.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "\n"));
            fileStream.flush();
            // Any exception while building the path, creating the file or writing is discarded, so
            // crash handling continues regardless.
            fileStream.close();
        } catch (Exception ignored) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void writeToDownloads(String content) {
        // This is a relative path under the Downloads collection, as MediaStore expects, not an
        // absolute filesystem path.
        String path = new StringBuilder().append(Environment.DIRECTORY_DOWNLOADS)
                .append(File.separator)
                .append(AppConfigConstants.appConfig44).append(File.separator)
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).toString();
        String fileName = new StringBuilder().append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(System.currentTimeMillis()).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).toString();
        try {
            Uri uri = MediaStoreUris.getOrInsertDownload(fileName, fileName, path, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            // If no URI can be obtained or inserted, nothing is written.
            if (uri != null) {
                ContentResolver resolver = AppHelper.getApplication().getContentResolver();
                OutputStream os = resolver.openOutputStream(uri);
                // Buffered, UTF-8 writer over the content resolver's stream; closing it also
                // closes the underlying stream.
                Writer write = new OutputStreamWriter(new BufferedOutputStream(os), StandardCharsets.UTF_8);

                try {
                    // The entry header is a fixed prefix, then the current date, then a newline,
                    // followed by the content.
                    write.write(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    write.write(new Date().toString());
                    write.write("\n");
                    write.write(content);
                    write.flush();
                } catch (IOException ignored) {
                } finally {
                    // Closing in `finally` releases the resolver stream even when a write throws.
                    try {
                        write.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Static bridges let the anonymous crash callback reach the private write methods on a given
     * instance.
     */
    public static void saveLogToStorage(FileLogger sharedPutManager, String stringContent) {
        sharedPutManager.writeToExternalStorage(stringContent);
    }

    public static void saveLogToDownloads(FileLogger sharedPutManager, String stringContent) {
        sharedPutManager.writeToDownloads(stringContent);
    }

    /**
     * Writes a header (prefix, date, line separator) and then the content through a writer in a
     * named charset. A null content writes nothing.
     */
    private void writeEntry(OutputStream outputStream, String content) throws IOException {
        if (content == null)
            return;
        String line = System.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // If the system property is absent, the separator falls back to "\n".
        if (line == null) {
            line = "\n";
        }
        Writer outputStreamWriter = new OutputStreamWriter(outputStream, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        outputStreamWriter.write(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        outputStreamWriter.write(new Date().toString());
        outputStreamWriter.write(line);
        outputStreamWriter.write(content);
        // The writer is flushed but not closed, so its encoded bytes reach the stream and the
        // caller keeps ownership of closing it.
        outputStreamWriter.flush();
    }

    private static class InstanceHolder {
        private static final FileLogger instance = new FileLogger();

        private InstanceHolder() {
        }

        public static FileLogger getInstance() {
            return instance;
        }
    }
}
