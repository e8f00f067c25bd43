/*
 * Static helpers that read device, SIM, network, screen, time zone and clipboard state from
 * Android system services and return strings, ints or booleans. Most of them catch failures and
 * fall back to a default or an empty value instead of throwing. Service names, format patterns and
 * labels all come from StringDecryptor.decrypt at call time. The status bar height and device ID
 * are kept in static fields after their first successful read, so later calls skip the service
 * lookup, and setViewHeightToStatusBar relies on that cache. ROM-based classification is handed to
 * RomDetector.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfoHelper {
    /**
     * Return codes for getNetworkLevel; the code below returns only ONE, TWO or THREE, and FOUR to
     * SIX are declared for callers.
     */
    public static final int NETWORK_LEVEL_ONE = 1;
    public static final int NETWORK_LEVEL_TWO = 2;
    public static final int NETWORK_LEVEL_THREE = 3;
    public static final int NETWORK_LEVEL_FOUR = 4;
    public static final int NETWORK_LEVEL_FIVE = 5;
    public static final int NETWORK_LEVEL_SIX = 6;

    /**
     * -1 means not yet read; if the lookup fails it stays -1, getStatusBarHeight returns -1, and
     * the next call tries again.
     */
    private static int cachedStatusBarHeight = -1;
    /**
     * Null until getDeviceId reads it with the permission granted; once set, it is returned on
     * later calls without checking the permission again.
     */
    private static String cachedDeviceId;
    private static String cachedText = "";

    /**
     * 获取SIM卡运营商代码
     */
    public static String getSimOperator3(Context context) {
        // Default returned when context is null or the telephony lookup throws; any Throwable,
        // including a null manager, is swallowed, so callers never see an exception.
        String operatorCode = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                operatorCode = tm.getSimOperator();
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        return operatorCode;
    }

    /**
     * 获取唯一设备ID（IMEI）
     */
    public static String getDeviceId(Context context) {
        // From API 29 on, or when AppSettings reports hasSetting, an empty string comes back
        // before the cache or the service is consulted, so callers must treat "" as no ID.
        if (Build.VERSION.SDK_INT >= 29 || AppSettings.getInstance().hasSetting()) {
            return "";
        }

        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }

        // A null context throws here, because nothing in this method catches it. If the service is
        // missing or the permission is denied, the cache stays null, null is returned, and the
        // next call repeats the lookup.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (tm != null && ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            cachedDeviceId = tm.getDeviceId();
        }
        return cachedDeviceId;
    }

    /**
     * 设置视图高度为状态栏高度
     */
    public static void setViewHeightToStatusBar(Context context, View view) {
        // Below API 19 the view is left untouched, and a view without layout params is also left
        // as is.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int statusHeight = getStatusBarHeight(context);
            if (params != null) {
                params.height = statusHeight;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * 检测网络连接状态
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                // The application context keeps the service lookup from being tied to an activity;
                // only NoSuchFieldError is caught, so other exceptions reach the caller.
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (cm != null) {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    // True only when there is an active network and it reports connected; a
                    // connecting or absent network gives false.
                    return ni != null && ni.isConnected();
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取国家和语言代码
     */
    public static String getSimCountryLocale(Context context) {
        String result = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (tm != null) {
                result = tm.getSimCountryIso();
                if (result != null && !result.equals("")) {
                    // The language of the default locale and the SIM country ISO are both
                    // lowercased and passed to the format; for example, language "en" and SIM ISO
                    // "US" pass "en" and "us".
                    result = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), result.toLowerCase());
                }
            }
        } catch (Throwable e) {
            // 忽略异常
        }

        // When the SIM gives no country (no SIM, an empty ISO or an exception), the default
        // locale's country is used, so the result then follows the device locale only.
        if (result == null || result.equals("")) {
            result = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }

        if (result == null) {
            result = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        return result;
    }

    /**
     * 获取时区名称
     */
    public static String getTimeZoneDisplayName() {
        // Short name of the standard time, not adjusted for daylight saving, so a zone in summer
        // still reports its standard abbreviation.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight != -1) {
            return cachedStatusBarHeight;
        }

        try {
            // Loads a class named by StringDecryptor by reflection, creates an instance, reads a
            // public field and parses it as an int resource ID, then turns that dimension into
            // pixels. Any missing class, field or resource is printed and leaves the cache at -1.
            Class<?> c = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Object obj = c.newInstance();
            Field field = c.getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            int x = Integer.parseInt(field.get(obj).toString());
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedStatusBarHeight;
    }

    /**
     * 获取渠道信息
     */
    public static String getComponentChannel(Context context) {
        // Reads the channel from the shared component provider; the context argument is not used.
        return ComponentManager.Companion.getInstance().getBasisProvider().getChannel();
    }

    /**
     * 获取时区ID
     */
    public static String getTimeZoneId() {
        // Full zone ID, unlike getTimeZoneDisplayName, which gives the short abbreviation.
        return TimeZone.getDefault().getID();
    }

    /**
     * 获取网络类型名称
     */
    public static String getNetworkTypeName(Context context) {
        String networkType = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // With no active network it returns "" at once. Wi-Fi gets one label and other
            // transports get another.
            if (activeNetwork == null) {
                return "";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes fall into three labels: GPRS, EDGE, CDMA, 1xRTT and iDEN; then
                // UMTS, EVDO 0/A and the HSPA family; then every other subtype, LTE included,
                // through default.
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                    default:
                        networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                }
            } else {
                networkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            // A missing ConnectivityManager throws inside the try, and the result keeps its empty
            // default.
            e.printStackTrace();
        }
        return networkType;
    }

    /**
     * 获取国家代码
     */
    public static String getSimCountryCode(Context context) {
        String result = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (tm != null) {
                // A null ISO makes toLowerCase throw, and that is swallowed, so control falls
                // through to the locale country below.
                result = tm.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable e) {
            // 忽略异常
        }
        // Both null and empty fall back to the device locale's country, lowercased.
        if (result == null || result.equals("")) {
            result = Locale.getDefault().getCountry().toLowerCase();
        }
        return result;
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // The first lookup only checks that a resource exists (a non-zero ID); the second lookup
        // gives the ID whose dimension is returned in pixels, and 0 is returned when the first
        // resource is absent.
        int resourceId = context.getResources().getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (resourceId != 0) {
            resourceId = context.getResources().getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 请求运行时权限
     */
    public static void requestRuntimePermission(Activity activity) {
        if (activity != null) {
            // It requests only on API 23 and up, and only when the checked permission is not
            // granted; it uses request code 0, and the result arrives in the activity's
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                    String[] arrayOfString = new String[]{
                    };
                    ActivityCompat.requestPermissions(activity, arrayOfString, 0);
                }
            }
        }
    }

    /**
     * 获取屏幕尺寸
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Width and height in pixels are joined around a separator from StringDecryptor, so 1080
        // and 2340 become 1080, the separator, then 2340.
        return width + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + height;
    }

    // 私有辅助方法：反射调用静态方法，失败时返回默认值
    private static String invokeStaticStringMethod(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method method = clazz.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.class, String.class);
            // The class object is passed as the receiver, which reflection ignores for a static
            // method. Any exception, including a ClassCastException from a non-String result,
            // returns defaultValue.
            return (String) method.invoke(clazz, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 获取剪贴板内容
     */
    public static CharSequence getClipboardText(Context context) {
        CharSequence text = null;
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Returns null when the service lookup or the read throws, or when the clipboard holds
            // no text.
            text = clipboard.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // There is no null check or catch here, so a missing WindowManager throws to the caller.
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * 设置剪贴板文本
     */
    public static void setClipboardText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Exceptions from the service lookup or setText are not caught and reach the caller.
        clipboard.setText(text);
    }

    /**
     * 检测WIFI连接状态
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (cm != null) {
                    NetworkInfo wifi = cm.getActiveNetworkInfo();
                    // The active network itself must be Wi-Fi, so a device using mobile data while
                    // Wi-Fi is merely available returns false.
                    return wifi != null && wifi.isConnected() && wifi.getType() == ConnectivityManager.TYPE_WIFI;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 根据ROM检测结果返回类型值
     */
    public static int getNetworkLevel() {
        // The checks run in order, so a device matching both isManufacturer and isBrandGroupB gets
        // TWO, and a device matching neither gets ONE.
        if (RomDetector.isManufacturer()) {
            return NETWORK_LEVEL_TWO;
        }
        if (RomDetector.isBrandGroupB()) {
            return NETWORK_LEVEL_THREE;
        }
        return NETWORK_LEVEL_ONE;
    }

    public static boolean hasAnyNetworkCapability() {
        // Stops at the first detector that returns true, so later detectors run only when all
        // earlier ones return false.
        return RomDetector.isBrandMatch() ||
                RomDetector.isBrandGroupA() ||
                RomDetector.isBoardOrVersionMatch() ||
                RomDetector.isBrandGroupB() ||
                RomDetector.isModelContains() ||
                RomDetector.isModelVariant() ||
                RomDetector.isManufacturer();
    }

    public static String getBuildInfo() {
        // Build.DISPLAY, the build ID string shown to users.
        return Build.DISPLAY;
    }

    public static String getRomInfo() {
        // Build.VERSION.INCREMENTAL, the internal build value that the ROM sets.
        return Build.VERSION.INCREMENTAL;
    }
}
