/*
 * Resolves the app's channel identifier and caches it in the static field channel. getChannel
 * first asks ChannelReader, then scans the installed APK's zip entries for a name starting with a
 * prefix and takes the second piece of that name, and finally checks that the result parses as an
 * integer, falling back to a debug-only property and then to defaultChannel. saveChannelId and
 * loadSavedChannelId store and read an int in default SharedPreferences under channelPrefKey, but
 * getChannel does not consult those preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelHelper {

    /**
     * Cache for getChannel: once non-empty it is returned as is; an empty string is not treated as
     * cached, so resolution runs again.
     */
    public static String channel;
    private static final String channelPrefKey = StringDecryptor.decrypt(new byte[]{-126, -53, -60, 92, 14, -19, -97, 119, -53, 5, -108, 17, -102, -17, 116, -63}, new byte[]{-22, -91, -96, 50, 101, -125, -4, 21});
    /**
     * Fallback used in three places: a -1 passed to saveChannelId, a missing preference in
     * loadSavedChannelId, and an unusable value in getChannel.
     */
    private static int defaultChannel = AppConfigConstants.appConfig45;

    /**
     * 保存渠道号-可以用来设置默认渠道号
     * @param channelId 渠道号，传入-1 设置为默认渠道号
     */
    public static void saveChannelId(Context context, int channelId) {
        // -1 is the sentinel meaning "store the default", so it is never written itself.
        if (channelId == -1) {
            putPrefInt(context, defaultChannel);
        } else {
            putPrefInt(context, channelId);
        }
    }

    /**
     * 获取渠道号
     * 先通过 ChannelReader 读取，为空时从安装包条目名解析，非数字时回退到默认渠道号
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = ChannelReader.readChannel(context);

        if (TextUtils.isEmpty(channel)) {
            // null means the APK has not been scanned yet; the scan always leaves this non-null
            // (empty string at worst), so the split below never sees null.
            if (channelEntryName == null) {
                scanApkForChannel(context);
            }
            // Splits on a pattern from StringDecryptor.decrypt and keeps the second piece; e.g.
            // pieces ["x", "7"] give "7", while an empty entry name splits to [""] of length 1 and
            // leaves channel as "".
            String[] vals = channelEntryName.split(StringDecryptor.decrypt(new byte[]{-116}, new byte[]{-45, 122, -88, 78, 5, -63, 4, -95}));
            channel = "";
            if (vals.length >= 2) {
                channel = vals[1];
            }
        }

        try {
            // Used only as a check; the value stays a string. Empty or non-numeric text throws
            // NumberFormatException and goes to the fallbacks.
            Integer.parseInt(channel);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                // Debug builds may take the value from MediaPropertyStore; this value is not
                // checked as an integer again.
                channel = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{79, -79, -115, -114, 87, 41, -124, 97, -23, -96, 56, 122, 25}, new byte[]{-62, -19, -32, -25, 115, 67, -36, -77}), "");
            }
            if (TextUtils.isEmpty(channel)) {
                // E.g. channel "" with no debug value becomes String.valueOf(defaultChannel).
                channel = String.valueOf(defaultChannel);
            }
        }
        return channel;
    }

    private static void putPrefInt(Context context, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(channelPrefKey, value);
        // apply stores the change in memory at once and writes it to disk in the background,
        // without reporting failure.
        editor.apply();
    }

    private static int loadSavedChannelId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(channelPrefKey, defaultChannel);
    }

    /**
     * null means not scanned yet; "" means scanned with no matching entry.
     */
    private static String channelEntryName;

    private synchronized static void scanApkForChannel(Context context) {
        String apkfile = context.getApplicationInfo().sourceDir;
        final String FLAG = StringDecryptor.decrypt(new byte[]{-52, -44, -47, 115, 91, 117, -94, 114, 68, 93, 21, 104, -112, 126, 118, 119}, new byte[]{-99, -81, -82, 14, 22, 25, -43, 38});
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkfile);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // If any entry name contains this marker, the thrown exception ends the loop
                // early; it is caught and printed below, and channelEntryName keeps whatever match
                // was found before that point.
                if (entryName.contains(StringDecryptor.decrypt(new byte[]{58, 69, -19, 1, 36, -9, -105, 82, -30, -68, 76, -90, 111, 6, -121, -113, 57, 6, 5, -2, -97, 22, 34, 104}, new byte[]{111, 41, -116, 102, 77, -64, -9, 59}))) {
                    throw new Exception(StringDecryptor.decrypt(new byte[]{-79, 116, -34, 42, -85, -15, 75, 112, 119, 31, 60, -104, 55, 56}, new byte[]{95, -118, -67, 94, 78, 123, -56, 68}));
                }
                // A later matching entry overwrites an earlier one, so the last match in the zip's
                // enumeration order wins.
                if (entryName.startsWith(FLAG)) {
                    channelEntryName = entryName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs even after an exception, so callers always get a non-null name to split.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }
}
