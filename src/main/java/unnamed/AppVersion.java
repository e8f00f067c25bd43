/*
 * Reads the app's versionName from PackageManager once and caches it in a static field. The major,
 * minor and patch numbers come from splitting that name on a separator returned by
 * StringDecryptor.decrypt. Each number stays -1 until first requested, and getVersionKey joins
 * major and minor into a cached key string. The caches are static and unsynchronized, and once
 * filled they no longer depend on the context passed in.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersion {
    private static String versionKeyCache;
    private static int minorNumber = -1;
    private static int patchNumber = -1;
    private static String versionNameCache; // 缓存 versionName
    private static int majorNumber = -1;

    /**
     * -1 marks "not computed". If the name has fewer than two parts, the value stays -1 and the
     * split is redone on every call. A non-numeric part makes Integer.parseInt throw
     * NumberFormatException.
     */
    private static int getMinorVersion(Context context) {
        if (minorNumber == -1) {
            String[] parts = getVersionName(context).split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (parts.length >= 2) {
                minorNumber = Integer.parseInt(parts[1]);
            }
        }
        return minorNumber;
    }

    public static int getPatchVersion(Context context) {
        if (patchNumber == -1) {
            String[] parts = getVersionName(context).split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (parts.length >= 3) {
                patchNumber = Integer.parseInt(parts[2]);
            }
        }
        return patchNumber;
    }

    private static int getMajorVersion(Context context) {
        if (majorNumber == -1) {
            String[] parts = getVersionName(context).split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (parts.length != 0) {
                majorNumber = Integer.parseInt(parts[0]);
            }
        }
        return majorNumber;
    }

    public static String getVersionKey(Context context) {
        // The key is rebuilt only while it is null or empty. For a name with major 3 and minor 12,
        // the key is 3, then the separator, then 12. A -1 from an unparsed part is kept in the
        // cached key as is.
        if (versionKeyCache == null || versionKeyCache.equals("")) {
            versionKeyCache = getMajorVersion(context)
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                    getMinorVersion(context);
        }
        return versionKeyCache;
    }

    public static String getVersionName(Context context) {
        if (versionNameCache == null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // 根据包名信息获取版本名
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                // PackageInfo.versionName may be null, and then the cache stays null so the lookup
                // repeats on the next call.
                versionNameCache = packageInfo.versionName;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Callers get an empty string instead of null when the lookup failed.
        return versionNameCache == null ? "" : versionNameCache;
    }
}
