/*
 * Writes tagged log lines into dated folders on external storage through a single lazily built
 * instance. logJson and logJsonAboveLevel first drop tags whose key, as extracted by parseTag, is
 * in IGNORED_TAGS. They then check DebugConfig and pass the line to logError or logInfo. Both of
 * those call writeLogAsync, which on a background thread formats the line, gets today's folder
 * from createLogDirectory and writes through FileUtils3. createLogDirectory also prunes old
 * entries before creating the day's folder.
 */
package unnamed;

import android.os.Environment;

import com.syvetor.basis.utils.date.DateStyle;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LogFileManager {

    /**
     * Lines are logged only when the JSON's integer is 500 or more.
     */
    public static final int MIN_LEVEL = 500;

    /**
     * Filled once by the static block below. HashSet.contains does not throw on null, so a null
     * key from parseTag is simply looked up.
     */
    private static final Set<String> IGNORED_TAGS = new HashSet<>();

    /**
     * The JVM initializes this holder class once, on first access, so concurrent first calls still
     * build only one instance.
     */
    public static class InstanceHolder {
        private static final LogFileManager INSTANCE = new LogFileManager();

        private InstanceHolder() {
        }

        public static LogFileManager getInstance() {
            return INSTANCE;
        }
    }

    public static LogFileManager getInstance() {
        return LogFileManager.InstanceHolder.getInstance();
    }

    private LogFileManager() {
    }

    private String createLogDirectory(String childName) {
        // The base path comes from a decoded format applied to the external storage root; the
        // result of mkdirs is not checked.
        String path = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Environment.getExternalStorageDirectory());
        File file = new File(path);

        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory. The method then
        // returns null, and writeLogAsync drops the message.
        if (files == null) {
            return null;
        }

        // 按修改时间升序
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Returning only the sign of the long difference avoids the overflow that casting
                // it to int could cause.
                long diff = o1.lastModified() - o2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        int length = files.length;
        // After the ascending sort, the first length-3 entries are the oldest. With 5 entries,
        // differ is 2, so indices 0 and 1 are deleted. The count is taken before today's folder is
        // added, so four can exist afterward.
        if (length > 3) {
            int differ = length - 3;
            for (int i = 0; i < differ; i++) {
                FileUtils3.deleteRecursively(files[i].getAbsolutePath());
            }
        }

        // The same absolute path is returned whether mkdirs succeeds, fails or was not needed, so
        // callers cannot tell that creation failed.
        File temp = new File(path + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + childName);
        if (!temp.exists()) {
            if (temp.mkdirs()) {
                return temp.getAbsolutePath();
            } else {
                return temp.getAbsolutePath();
            }
        } else {
            return temp.getAbsolutePath();
        }
    }

    private void writeLogAsync(final String tag, final String msg, final String logName) {
        // Each call creates its own cached thread pool, so separate log calls run on separate
        // threads and can be written out of order.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final String buildTag = formatTag(tag, msg);

                // The folder date comes from TimeProvider, while the line timestamp below uses the
                // system clock.
                String date = DateFormatter.format(new Date(TimeProvider.getInstance().now()), DateStyle.YYYY_MM_DD);
                String dir = LogFileManager.this.createLogDirectory(date);
                if (dir == null) {
                    return;
                }

                String timeStamped = DateFormatter.format(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS_MERGE);
                String log = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), buildTag, timeStamped);
                FileUtils3.writeText(String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dir, normalizeText(log)), logName, false);
            }
        });
    }

    private String formatTag(String tag, String trackId) {
        // When both markers are present, the text from 5 characters after the first marker up to
        // the second marker replaces trackId. If the second marker comes before that point,
        // substring throws inside the background task.
        int start = trackId.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (start != -1 && trackId.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) != -1) {
            trackId = trackId.substring(start + 5, trackId.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }

        return tag + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + trackId;
    }

    private String parseTag(String s) {
        int start = s.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        if (start == -1 || s.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) == -1) {
            return null;
        }

        // The key starts 6 characters after the first marker; null is returned when either marker
        // is missing.
        return s.substring(start + 6, s.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    // 清理写入日志文件的文本
    private String normalizeText(String msg) {
        // replaceAll treats its first argument as a regular expression.
        return msg.replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public void logJson(String tag, String buildTag, JSONObject json) {
        String key = parseTag(tag);
        if (IGNORED_TAGS.contains(key)) {
            return;
        }

        if (DebugConfig.isDebug()) {
            logError(tag, String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), tag, buildTag, json.toString()));
        }
    }

    public void logJsonAboveLevel(String tag, String buildTag, JSONObject json) {
        String key = parseTag(tag);
        if (IGNORED_TAGS.contains(key)) {
            return;
        }

        // optInt returns 0 when the key is missing or not numeric, and 0 falls below MIN_LEVEL, so
        // nothing is logged.
        int i = json.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (i >= MIN_LEVEL && DebugConfig.isDebug()) {
            logInfo(tag, String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), tag, buildTag, i));
        }
    }

    public void logInfo(String tag, String buildTag) {
        // The arguments shift: the decoded string becomes writeLogAsync's tag, the caller's tag
        // becomes the message, and buildTag becomes the name handed to FileUtils3.
        writeLogAsync(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), tag, buildTag);
    }

    public void logError(String tag, String buildTag) {
        writeLogAsync(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), tag, buildTag);
    }

    static {
        // Static initializers run in source order, so the set already exists when these entries
        // are added.
        IGNORED_TAGS.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        IGNORED_TAGS.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        IGNORED_TAGS.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
}
