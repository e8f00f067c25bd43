/*
 * Window helpers for full-screen layout on devices with display cutouts. setFullScreenCompat runs
 * both version-gated steps. On Android 9 and above it lets content extend into short-edge cutouts.
 * On Android 8.0 and 8.1 it adds layout flags through a Window method found by reflection, but
 * only when the device brand and a value read by readStringByReflection both match fixed strings.
 * The status bar height is looked up once through NotchUtils and cached in a static field.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * 窗口与刘海屏相关的辅助方法
 */
public class WindowHelper {

    /**
     * These values equal the matching WindowManager.LayoutParams bit flags and are combined with
     * OR, for example 512 | 256 = 768.
     */
    public static final int FLAG_FULLSCREEN = 1024; // 全屏
    public static final int FLAG_LAYOUT_NO_LIMITS = 512; // 布局不限制
    public static final int FLAG_LAYOUT_IN_SCREEN = 256; // 布局在屏幕内

    // 缓存状态栏高度
    private static int statusBarHeight = -1;

    /**
     * 同 {@link #fixOreoWindow(Window)}
     */
    public static void fixWindow(@NonNull final Window window) {
        // An alias kept so callers with a Window can use either name.
        fixOreoWindow(window);
    }

    /**
     * 绘制到刘海区域，Android 9 及以上生效。
     */
    public static void enableNotchDisplay(Activity activity) {
        // Does nothing below Android 9, because setNotchShortEdges checks the version itself.
        setNotchShortEdges(activity.getWindow());
    }

    /**
     * Android 8.0 / 8.1 上满足条件时通过反射为窗口添加额外标志
     */
    public static void fixOreoWindow(@NonNull final Window window) {
        final int sdk = Build.VERSION.SDK_INT;
        // Returns for every SDK level except 26 and 27.
        if (sdk != Build.VERSION_CODES.O && sdk != Build.VERSION_CODES.O_MR1)
            return;

        // The reflective call happens only when both string comparisons match. The brand
        // comparison is case-sensitive.
        if (Build.BRAND.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                && readStringByReflection(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            try {
                final Class<?> clazz = Window.class;
                // Looks up a public Window method that takes a single int, then invokes it with
                // 768. Any failure is printed and leaves the window unchanged.
                final Method method = clazz.getMethod(
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), int.class);
                method.invoke(
                        window,
                        FLAG_LAYOUT_NO_LIMITS | FLAG_LAYOUT_IN_SCREEN
                        );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void fixOreoWindowForActivity(Activity activity) {
        fixOreoWindow(activity.getWindow());
    }

    // / --------------------------------- 刘海屏系列方法开始

    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        } else {
            // -1 marks not yet looked up. The first non-null activity's value is cached for the
            // whole process, and a null activity returns 0 without filling the cache.
            if (statusBarHeight == -1) {
                statusBarHeight = NotchUtils.getStatusBarHeight(activity);
            }
            return statusBarHeight;
        }
    }

    public static void setNotchShortEdges(Window window) {
        // layoutInDisplayCutoutMode exists only from API 28. setAttributes must be called to apply
        // the changed params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static boolean hasNotch(Activity activity) {
        // Delegates entirely to NotchUtils and caches nothing.
        return NotchUtils.hasNotch(activity);
    }

    /**
     * 从多个方面处理刘海屏涉及到的问题
     */
    public static void setFullScreenCompat(Activity activity) {
        // Both steps check the SDK version themselves, so this is safe to call on any version.
        enableNotchDisplay(activity);
        fixOreoWindowForActivity(activity);
    }

    // / --------------------------------- 刘海屏系列方法结束

    /**
     * 通过反射调用静态方法按 key 读取字符串，失败时返回默认值
     */
    private static String readStringByReflection(final String key,
                                                 final String defaultValue) {
        // The default is returned when the class or method lookup fails, when invoke throws, or
        // when the String cast fails. Because the method is static, the receiver passed to invoke
        // is ignored.
        String value = defaultValue;
        try {
            final Class<?> c = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            final Method get = c.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.class,
                    String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
