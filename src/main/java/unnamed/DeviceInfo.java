/*
 * Static helpers read device, SIM, network, display and app package facts from a Context and
 * return them as strings, ints or booleans. Most wrap platform calls in try/catch and fall back to
 * an empty string, null, zero or false on failure. System service names and several labels,
 * separators and format strings come from StringDecryptor.decrypt. Two static values persist
 * across calls: the large-screen result, computed on the first isLargeScreen call, and an override
 * id that can be set only while it is empty. getMacAddress relies on getLocalInetAddress to choose
 * the interface.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo {

    /**
     * Together with largeScreen, caches checkLargeScreen's result, so the first Context passed to
     * isLargeScreen decides the answer for the life of the process.
     */
    private static boolean largeScreenChecked = false;
    private static boolean largeScreen = false;
    /**
     * Null until setOverrideId stores a value; getOverrideId maps null or empty to "".
     */
    private static String overrideId;

    /**
     * True on API level 19 and above; evaluated once at class load.
     */
    public final static boolean isKitKatOrNewer = Build.VERSION.SDK_INT >= 19;

    private static boolean checkLargeScreen(Context context) {
        // Masks out the size bits of screenLayout; because the size constants rise from small to
        // xlarge, both large and xlarge screens count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getPhoneNumber(Context context) {
        // Stays "" when context is null; otherwise the result is whatever getLine1Number returns.
        // Nothing is caught here, so an exception from the lookup reaches the caller.
        String PhoneNum = "";
        if (context != null) {
            TelephonyManager phoneMgr = (TelephonyManager)
                    context.getSystemService(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
            PhoneNum = phoneMgr.getLine1Number();
        }
        return PhoneNum;
    }

    public static String getCountryCode(Context context) {

        String countryCode = null;
        Locale cl = Locale.getDefault();

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
            if (telephonyManager != null) {
                countryCode = telephonyManager.getSimCountryIso();
                if (countryCode != null && !countryCode.equals("")) {
                    // The format string receives the locale language, then the SIM country, both
                    // lower-cased; e.g. language "en" and SIM country "US" pass "en" and "us".
                    countryCode = String.format(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), cl.getLanguage().toLowerCase(), countryCode.toLowerCase());
                }
            }
        } catch (Throwable e) {
        }

        // Reached when there is no telephony service, the SIM country is empty, or the lookup
        // threw; the locale's own language and country are formatted instead.
        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), cl.getLanguage().toLowerCase(), cl.getCountry().toLowerCase());
        }

        if (countryCode == null)
            countryCode = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});

        return countryCode;
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels from the resources' display metrics, with no window-manager lookup.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static String getSimOperator2(Context context) {
        // Returned as is when context is null or the lookup throws; otherwise getSimOperator's
        // value replaces it, even if empty.
        String simOperator = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}));
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Throwable e) {
        }
        return simOperator;
    }

    public static boolean isLargeScreen(Context context) {
        // After the first call, later contexts are ignored and the cached value is returned.
        if (largeScreenChecked)
            return largeScreen;
        largeScreenChecked = true;

        return (largeScreen = checkLargeScreen(context));
    }

    public static String getAppVersionName(Context context) {
        // Stays "" if the package lookup throws.
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        // getMetrics fills dm in place with the default display's size.
        wm.getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Width and height are joined by a separator from StringDecryptor, e.g. 1080 and 1920 give
        // "1080", the separator, then "1920".
        return screenWidth + StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + screenHeight;
    }

    public static boolean isNetworkConnected(Context context) {
        // Only NoSuchFieldError is caught below; other exceptions from the lookup reach the
        // caller. False with a null context or no active network.
        boolean rlt = false;
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager
                            .getActiveNetworkInfo();
                    if (networkInfo != null) {
                        rlt = networkInfo.isConnected();
                    }
                }
            }
        } catch (NoSuchFieldError error) {
            error.printStackTrace();
        }
        return rlt;
    }

    public static String getAndroidId(Context context) {

        String androidId = null;
        // The result is null when context is null.
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
        }
        return androidId;
    }

    public static String getOverrideId(Context context) {

        // Null and empty both give "".
        if (TextUtils.isEmpty(overrideId))
            return "";

        return overrideId;
    }

    public static String getMacAddress() {
        String macAddress = null;
        try {
            // If getLocalInetAddress finds no address or the interface has no hardware address,
            // the exception is caught below and null is returned.
            byte[] addr = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < addr.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                // Masking with 0xff turns a signed byte such as -86 into 170 (hex "aa"); single
                // digits get a leading zero, so bytes 0x0A and 0x1B become "0a:1b", then "0A:1B"
                // after upper-casing.
                String hex = Integer.toHexString(addr[i] & 0xff);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                buf.append(hex);
            }
            macAddress = buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return macAddress;
    }

    public static boolean isWifiConnected(Context context) {
        boolean rlt = false;
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager
                            .getActiveNetworkInfo();
                    if (networkInfo != null) {
                        // Needs both a connected state and TYPE_WIFI; a connected mobile network
                        // gives false.
                        rlt = networkInfo.isConnected()
                                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rlt;
    }

    public static int getAppVersionCode(Context context) {
        // Stays 0 if the package lookup throws.
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static InetAddress getLocalInetAddress() {

        InetAddress localAdd = null;

        try {
            // Walks every interface and address in enumeration order and returns the first address
            // that is not loopback and whose host text lacks a substring from StringDecryptor.
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                    .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    localAdd = enumIpAddr.nextElement();
                    if (!localAdd.isLoopbackAddress()) {
                        if (localAdd.getHostAddress().indexOf(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{})) == -1) {
                            return localAdd;
                        }
                    }
                    // Reset so a rejected address is not returned when the loops end without a
                    // match; the result is then null.
                    localAdd = null;
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }
        return localAdd;
    }

    public static String getNetworkType(Context context) {
        String networkType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network gives "" at once; "" is also returned if an exception is thrown
            // before any label is set.
            if (networkInfo == null)
                return "";
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int networkTypeInt = networkInfo.getSubtype();
                // Mobile subtypes map to four labels: the 1xRTT/CDMA/EDGE/iDEN/GPRS group, the
                // EVDO/HSPA/UMTS/eHRPD group, LTE alone, and a default for any other subtype.
                switch (networkTypeInt) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkType = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        break;
                    default:
                        networkType = StringDecryptor.decrypt(new byte[]{},
                                new byte[]{});
                        break;
                }
            } else {
                // An active network that is neither Wi-Fi nor mobile gets its own label.
                networkType = StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    public static String getSimCountryIso(Context context) {
        String ssk = null;

        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            if (telManager != null) {
                ssk = telManager.getSimCountryIso();
            }

        } catch (Throwable e) {
        }

        // Falls back to the default locale's country, lower-cased, when the SIM gives none or the
        // lookup throws; that country may itself be "".
        if (ssk == null || ssk.equals(""))
            ssk = Locale.getDefault().getCountry().toLowerCase();

        return ssk;

    }

    public static String getDeviceId2(Context context) {
        // The service lookup sits outside the try, so only errors from getDeviceId itself, or a
        // null manager, yield null.
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
        try {
            return telManager.getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    public static void setOverrideId(String overrideId) {
        // The first non-empty value wins; later calls are ignored once one is set, so this method
        // can neither change nor clear it.
        if (TextUtils.isEmpty(DeviceInfo.overrideId))
            DeviceInfo.overrideId = overrideId;
    }

}
