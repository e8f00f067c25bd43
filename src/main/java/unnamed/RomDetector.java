/*
 * Identifies the device's system build from Build fields and two system properties. These
 * properties are read once in the static initializer into romName and romVersion, both lowercased.
 * Below Android 8.0 a Properties file under the system root directory is consulted first, and a
 * reflectively found static String-taking method is the fallback. The public predicates compare
 * romName, romVersion, the lowercased brand, the manufacturer, the model or the board against
 * StringDecryptor constants. isLegacyRom and isVersionBelowEight parse a numeric version out of
 * romVersion. Overlay permission is checked through AppOpsManager by reflection, and isTablet
 * caches its screen-size result in static fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("PrivateApi")
public class RomDetector {

    private static final String romTypeNameOne = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{}
    );
    private static final String romTypeNameTwo = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{}
    );
    private static final String romTypeNameThree = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{}
    );
    private static final String romVersionMarker = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{}
    );
    private static final String modelMarker = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{}
    );
    private static final String modelKeyword = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{}
    );
    private static final String brandKeyword = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{}
    );
    /**
     * Empty, so isBoardInList(specialBoards) is always false.
     */
    private static final String[] specialBoards = {};
    private static final String brand;
    /**
     * Filled on the first isTablet call and never reset, so later calls ignore their Context.
     */
    private static boolean largeScreenCached = false;
    private static boolean largeScreenValue = false;
    /**
     * Both are lowercased by getSystemProperty, or stay null when no value is found or the lookup
     * setup fails.
     */
    private static String romName;
    private static String romVersion;

    static {
        // Lowercased once here, so every brand.contains check compares against this lowercase
        // value.
        brand = Build.BRAND.toLowerCase();
        Properties prop = new Properties();
        // Android 8.0 以下先从系统目录下的文件读取属性
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fileInputStream = null;
            try {
                // If this load fails, prop stays empty and every lookup falls through to the
                // reflective method.
                File file = new File(Environment.getRootDirectory(),
                        StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}
                        ));
                fileInputStream = new FileInputStream(file);
                prop.load(fileInputStream);
            } catch (Exception e) {
                ErrorLog.logError(
                        StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}
                        ),
                        e,
                        StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}
                        )
                );
            } finally {
                CommonUtils.closeQuietly(fileInputStream);
            }
        }
        try {
            // Resolves a class by name and a declared method taking one String. getSystemProperty
            // invokes that method with a null receiver, so it must be static.
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName(
                    StringDecryptor.decrypt(
                            new byte[]{ 76, 95, 86, 67, 89, 89, 92, 26, 86, 67, 31, 126, 72, 65, 69, 83, 93, 104, 70, 86, 64, 84, 95, 69, 91, 84, 69 },
                            new byte[]{}
                    )
            );
            Method method = clazz.getDeclaredMethod(
                    StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{}
                    ),
                    String.class);
            // romName is resolved before romVersion. Each lookup checks the file properties before
            // calling the reflective method.
            romName = getSystemProperty(prop, method,
                    StringDecryptor.decrypt(
                            new byte[]{ 95, 94, 28, 92, 95, 69, 81, 26, 76, 89, 31, 91, 84, 64, 66, 95, 95, 86, 26, 87, 81, 92, 72 },
                            new byte[]{}
                    )
            );
            romVersion = getSystemProperty(prop, method,
                    StringDecryptor.decrypt(
                            new byte[]{ 95, 94, 28, 83, 67, 89, 84, 80, 23, 84, 88, 94, 65, 94, 80, 79, 30, 81, 80 },
                            new byte[]{}
                    )
            );
        } catch (Exception e) {
            // Any failure here leaves romName and romVersion null, so the isRomType* checks return
            // false and the version checks fall back to their defaults.
            ErrorLog.logError(
                    StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{}
                    ),
                    e,
                    StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{}
                    )
            );
        }
    }

    /**
     * The constant is the receiver, so a null romName gives false without a NullPointerException.
     * Because romName is lowercased, only a lowercase constant can match. The other isRomType*
     * methods follow the same pattern.
     */
    public static boolean isRomTypeOne() {
        return StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}
        )
                .equals(romName);
    }

    public static boolean hasRomName() {
        return !TextUtils.isEmpty(romName);
    }

    /**
     * Unlike the brand checks, this needs exact equality with the lowercased manufacturer, not a
     * substring.
     */
    public static boolean isManufacturer() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.equals(
                StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}
                )
        );
    }

    public static boolean isBrandMatch() {
        return brand.contains(
                StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}
                )
        );
    }

    public static boolean isRomTypeTwo() {
        return StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}
        )
                .equals(romName);
    }

    /**
     * From KitKat on, the answer comes only from checkAppOp. Older versions test one bit of
     * ApplicationInfo.flags, and any exception leaves the result false.
     */
    public static boolean isOverlayPermitted(Context context) {
        // 4.4 及以上通过 AppOps 检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkAppOp(context, 24);
        }
        boolean result = false;
        try {
            int flag = context.getApplicationInfo().flags;
            result = (flag & 0x08000000) == 0x08000000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Build.MODEL is null-checked before lowercasing. A null model counts as no match.
     */
    public static boolean isModelContains() {
        String model = Build.MODEL;
        return model != null && model.toLowerCase().contains(modelKeyword);
    }

    public static boolean isRomTypeThree() {
        return StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}
        )
                .equals(romName);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOp(Context context, int op) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager aom = (AppOpsManager) context.getSystemService(
                    StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{}
                    )
            );
            try {
                Method method = aom.getClass().getDeclaredMethod(
                        StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}
                        ),
                        int.class, int.class, String.class);
                // Outside a Binder call, Binder.getCallingUid returns this process's own uid.
                int ret = (int) method.invoke(aom, op, Binder.getCallingUid(), context.getPackageName());
                result = ret == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A substring test on the lowercased romVersion, so romVersionMarker must be lowercase to ever
     * match.
     */
    public static boolean isRomVersionMatch() {
        return !TextUtils.isEmpty(romVersion) && romVersion.contains(romVersionMarker);
    }

    public static boolean isRomTypeFive() {
        return StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}
        )
                .equals(romName);
    }

    public static boolean isBrandVariant() {
        return brand.contains(brandKeyword);
    }

    public static boolean isModelVariant() {
        String model = Build.MODEL;
        return model != null && model.toLowerCase().contains(modelMarker);
    }

    public static boolean isRomTypeFour() {
        return StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}
        )
                .equals(romName);
    }

    /**
     * True when either of two keywords appears anywhere in the brand. isBrandGroupB works the same
     * way with another pair.
     */
    public static boolean isBrandGroupA() {
        return brand.contains(
                StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}
                )
        ) || brand.contains(
                StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}
                )
        );
    }

    public static boolean isBrandGroupB() {
        return brand.contains(
                StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}
                )
        ) || brand.contains(
                StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}
                )
        );
    }

    /**
     * Because specialBoards is empty, this reduces to isRomVersionMatch.
     */
    public static boolean isBoardOrVersionMatch() {
        return isBoardInList(specialBoards) || isRomVersionMatch();
    }

    @Nullable
    private static String getSystemProperty(Properties prop, Method get, String key) {
        String value = prop.getProperty(key);
        if (value == null) {
            try {
                value = (String) get.invoke(null, key);
            } catch (Exception ignored) {
            }
        }
        return (value != null) ? value.toLowerCase() : null;
    }

    /**
     * versionOk starts true and is cleared only for a matched three-part version below 5.2.4. For
     * example, "5.2.3" and "4.9.9" give false, while "5.2.4" and "6.0.0" stay true. If there is no
     * match or the part count differs, the result depends only on isBoardOrVersionMatch.
     */
    public static boolean isLegacyRom() {
        boolean versionOk = true;
        if (romVersion != null && !romVersion.equals("")) {
            Pattern pattern = Pattern.compile(
                    StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{}
                    )
            );
            Matcher matcher = pattern.matcher(romVersion);
            if (matcher.find()) {
                String version = matcher.group();
                if (version != null && !version.equals("")) {
                    String[] strings = version.split(
                            StringDecryptor.decrypt(
                                    new byte[]{}, new byte[]{}
                            )
                    );
                    // Versions that do not split into exactly three parts leave versionOk true.
                    if (strings.length == 3) {
                        // A part that is not an integer throws NumberFormatException out of this
                        // method, since nothing catches it.
                        int first = Integer.parseInt(strings[0]);
                        if (first < 5) {
                            versionOk = false;
                        } else if (first == 5) {
                            int second = Integer.parseInt(strings[1]);
                            if (second < 2 || second == 2 && Integer.parseInt(strings[2]) < 4) {
                                versionOk = false;
                            }
                        }
                    }
                }
            }
        }
        return isBoardOrVersionMatch() && versionOk;
    }

    /**
     * Keeps only the size bits of screenLayout, so both LARGE and XLARGE count as large.
     */
    private static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        // Configuration.SCREENLAYOUT_SIZE_LARGE = 3
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Board names must match exactly, case-sensitively. A null Build.BOARD gives false.
     */
    private static boolean isBoardInList(final String[] boards) {
        String board = Build.BOARD;
        if (board == null) {
            return false;
        }
        for (String s : boards) {
            if (board.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opposite default to isLegacyRom: versionOk starts false and becomes true only when the first
     * version part is below 8. For example, "7.1" gives true and "8.0" gives false.
     */
    public static boolean isVersionBelowEight() {
        boolean versionOk = false;
        if (romVersion != null && !romVersion.equals("")) {
            Pattern pattern = Pattern.compile(
                    StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{}
                    )
            );
            Matcher matcher = pattern.matcher(romVersion);
            if (matcher.find()) {
                String version = matcher.group();
                if (version != null && !version.equals("")) {
                    String[] strings = version.split(
                            StringDecryptor.decrypt(
                                    new byte[]{}, new byte[]{}
                            )
                    );
                    // Only the first part is parsed, so any number of parts is accepted. A
                    // non-numeric first part throws NumberFormatException.
                    if (strings.length >= 1) {
                        int major = Integer.parseInt(strings[0]);
                        if (major < 8) {
                            versionOk = true;
                        }
                    }
                }
            }
        }
        return isBoardOrVersionMatch() && versionOk;
    }

    /**
     * The first call decides the value for the life of the process. Later configuration changes
     * are not re-read.
     */
    public static boolean isTablet(Context context) {
        if (largeScreenCached) {
            return largeScreenValue;
        }
        largeScreenValue = isLargeScreen(context);
        largeScreenCached = true;
        return largeScreenValue;
    }

}
