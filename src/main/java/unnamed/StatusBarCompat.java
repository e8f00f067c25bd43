/*
 * Adds semi-transparent scrim views over the status bar and navigation bar for activities whose
 * theme or window flags make those bars translucent, and lets callers recolour, fade or show them.
 * The constructor detects translucency, builds a StatusBarConfig snapshot of bar sizes and layout,
 * then inserts hidden scrim views into the window's decor view. Each later setter acts only on a
 * bar whose scrim was added. Nav-bar detection can be overridden by a string read once,
 * reflectively, when the class loads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class StatusBarCompat {///# 状态栏与导航栏的半透明适配

    /**
     * The top byte 0x99 is alpha 153 of 255, about 60 percent opaque black.
     */
    public final static int SCRIM_COLOR = 0x99000000;
    private static String romFlag = null;
    static {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // Looks up a class by name and calls its static method that takes one String,
                // keeping the String result. Any failure along the way, such as a missing class or
                // method, leaves romFlag null.
                @SuppressLint("PrivateApi") Class<?> clz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                Method method = clz.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.class);
                method.setAccessible(true);
                romFlag = (String) method.invoke(null, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } catch (Throwable th) {
                romFlag = null;
            }
        }
    }

    private boolean statusBarVisible;/// 状态栏是否可见
    private boolean navBarVisible;/// 导航栏是否可见
    /**
     * Set from the theme or window flags, not by callers. It decides whether the status scrim view
     * exists at all.
     */
    private boolean statusBarTranslucent;/// 是否显示状态栏半透明遮罩
    private boolean navBarTranslucent;/// 是否显示底部导航栏半透明遮罩

    public static String getRomFlag() { return romFlag; }///# 获取通过反射读取的系统属性值

    private View statusBarView;/// 状态栏View
    private View navBarView;/// 导航栏View
    private final StatusBarConfig config;/// 状态栏配置参数

    @TargetApi(19)
    public StatusBarCompat(Activity activity) {///# 初始化状态栏适配
        // The decor view is cast to ViewGroup because the scrims are added to it directly as
        // children; FrameLayout params with gravity position them.
        final Window window = activity.getWindow();
        final ViewGroup decor = (ViewGroup) window.getDecorView();
        if (Build.VERSION.SDK_INT >= 19) {///# 判断当前系统版本是否大于Android 4.4
            TypedArray a = activity.obtainStyledAttributes(new int[] {
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {///# 读取当前主题中的状态栏和导航栏是否透明
                // Index 0 and 1 follow the order of the attribute array above, status first and
                // navigation second.
                statusBarTranslucent = a.getBoolean(0, false);
                navBarTranslucent = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            WindowManager.LayoutParams p = window.getAttributes();
            int layoutFlags = p.flags;
            // Window flags can only turn translucency on here, never off, so either the theme or
            // the flags is enough to enable a scrim.
            if ((layoutFlags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                statusBarTranslucent = true;
            }
            if ((layoutFlags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                navBarTranslucent = true;
            }
        }

        config = new StatusBarConfig(activity, statusBarTranslucent, navBarTranslucent);
        if (!config.hasNavBar()) {///# 如果不存在底部导航，则不显示底部导航遮罩
            navBarTranslucent = false;
        }
        // A scrim view is created only for a translucent bar, so statusBarView or navBarView stays
        // null otherwise. That is why every setter checks the matching translucent flag before
        // touching the view.
        if (statusBarTranslucent) {
            addStatusBarView(activity, decor);
        }
        if (navBarTranslucent) {
            addNavBarView(activity, decor);
        }
    }

    private void addStatusBarView(Context context, ViewGroup decorView) {///# 给状态栏添加有个View，用于模拟状态栏效果
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                config.getStatusBarHeight()
        );
        params.gravity = Gravity.TOP;
        // When the nav bar sits on the right (isTablet() is false), the right margin keeps the
        // status scrim from running over the nav bar scrim.
        if (navBarTranslucent && !config.isTablet()) {
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(SCRIM_COLOR);
        // Scrims start hidden and appear only after setStatusBarVisible(true) or
        // setNavBarVisible(true).
        statusBarView.setVisibility(View.GONE);
        decorView.addView(statusBarView);
    }

    private void addNavBarView(Context context, ViewGroup decorView) {///# 给底部导航栏添加一个View，用于模拟底部导航栏效果
        navBarView = new View(context);
        FrameLayout.LayoutParams params;
        // isTablet() is true when the nav bar is at the bottom, so it gets a full-width strip of
        // the nav bar height. Otherwise the scrim is a full-height strip of the nav bar width on
        // the right edge.
        if (config.isTablet()) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    config.getNavBarHeight()
            );
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(
                    config.getNavBarWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(SCRIM_COLOR);
        navBarView.setVisibility(View.GONE);
        decorView.addView(navBarView);
    }

    public void setStatusBarBackgroundRes(int drawableId) {///# 设置状态栏背景资源
        if (statusBarTranslucent) {
            statusBarView.setBackgroundResource(drawableId);
        }
    }

    @TargetApi(11)
    public void setStatusBarAlpha(float alpha) {
        // View.setAlpha needs API 11, so on older systems the call is skipped without effect.
        if (statusBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statusBarView.setAlpha(alpha);
        }
    }

    public void setStatusBarDrawable(Drawable drawable) {///# 给状态栏设置Drawable图片,包括状态栏以及导航栏
        setStatusBarDrawableOnly(drawable);
        setNavBarDrawable(drawable);
    }

    public void setStatusBarColor(int color) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundColor(color);
        }
    }

    @TargetApi(11)
    public void setNavBarAlpha(float alpha) {
        if (navBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            navBarView.setAlpha(alpha);
        }
    }

    /**
     * Each half applies only to a bar whose scrim exists; the other half does nothing.
     */
    public void setAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    public StatusBarConfig getConfig() {
        return config;
    }

    public void setNavBarColor(int color) {
        if (navBarTranslucent) {
            navBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarVisible(boolean visible) {
        // The requested state is stored even when no scrim view exists, so isStatusBarVisible()
        // reports what was asked for, not the actual view state.
        statusBarVisible = visible;
        if (statusBarTranslucent) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isStatusBarVisible() {
        return statusBarVisible;
    }

    public void setStatusBarDrawableOnly(Drawable drawable) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundDrawable(drawable);
        }
    }

    public void setNavBarBackgroundRes(int drawableId) {
        if (navBarTranslucent) {
            navBarView.setBackgroundResource(drawableId);
        }
    }

    public void setBothColors(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    public boolean isNavBarVisible() {
        return navBarVisible;
    }

    public void setNavBarVisible(boolean visible) {
        // As with the status bar, the flag is recorded even if the nav scrim was never created.
        navBarVisible = visible;
        if (navBarTranslucent) {
            navBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBackgroundRes(int drawableId) {
        setStatusBarBackgroundRes(drawableId);
        setNavBarBackgroundRes(drawableId);
    }

    public void setNavBarDrawable(Drawable drawable) {
        if (navBarTranslucent) {
            navBarView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Snapshot of bar sizes, orientation and smallest width taken once at construction. All fields
     * are final, so a later rotation needs a new instance to be reflected.
     */
    public static class StatusBarConfig {
        /**
         * These resource names are resolved when the class loads and are later looked up with
         * Resources.getIdentifier.
         */
        private static final String statusBarHeightRes = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        private static final String navBarHeightRes = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        private static final String landscapeNavBarHeightRes = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        private static final String navBarWidthRes = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        private static final String navBarResName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        private final int statusBarHeight;/// 状态栏高度
        private final int actionBarHeight;/// Action Bar高度
        private final boolean statusTranslucent;/// 是否显示状态栏半透明遮罩
        private final boolean navTranslucent;/// 是否显示底部导航栏半透明遮罩

        private final boolean navBarPresent;/// 是否包含底部导航栏

        private final int navBarHeight;/// 导航栏高度
        private final int navBarWidth;/// 导航栏宽度
        private final boolean portrait;/// 是否垂直
        private final float smallestWidthDp;/// 设备最小边的宽度

        @SuppressLint("NewApi")
        private float computeSmallestWidthDp(Activity activity) {
            // On API 16 and up the real display size is used, including areas taken by system
            // bars; otherwise the usable area is measured.
            DisplayMetrics dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {///# 判断当前系统版本是否不低于Android 4.1
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            // For example, 1080x2340 px at density 2.625 gives about 411 by 891 dp, so the
            // smallest width is about 411.
            float widthDp = dm.widthPixels / dm.density;
            float heightDp = dm.heightPixels / dm.density;
            return Math.min(widthDp, heightDp);
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int computeNavBarHeight(Context context) {
            Resources res = context.getResources();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && checkNavBarPresent(context)) {///# 导航栏高度在横竖屏下不同，按当前方向读取
                // Portrait and landscape use different resource names for the nav bar height,
                // chosen by the portrait field.
                return readDimenHeight(res, portrait ? navBarHeightRes : landscapeNavBarHeightRes);
            } else {
                return 0;
            }
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int computeActionBarHeight(Context context) {
            int height = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();///# 获取Action Bar高度
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                // The attribute's complex dimension is converted to pixels with the current
                // display metrics; if the system is below API 14, the height stays 0.
                height = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
            return height;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean checkNavBarPresent(Context context) {
            Resources res = context.getResources();
            final int id = res.getIdentifier(
                    navBarResName, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // getIdentifier returns 0 when no resource has that name, which selects the fallback
            // branch.
            if (id != 0) {
                boolean hasNav = res.getBoolean(id);
                // The reflectively read flag can force the answer to false or true, overriding the
                // resource value. A null flag matches neither comparison, because equals(null) is
                // false, so the resource value is used.
                if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(getRomFlag())) {
                    return false;
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(getRomFlag())) {
                    return true;
                } else {
                    return hasNav;
                }
            } else {
                // Without the resource, a device that has no permanent menu key is assumed to show
                // an on-screen nav bar.
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        private int readDimenHeight(Resources res, String flag) {
            int height = 0;
            final int id = res.getIdentifier(flag, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // A missing resource yields id 0, so the result stays 0 rather than throwing.
            if (id > 0) {
                height = res.getDimensionPixelSize(id);
            }
            return height;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int computeNavBarWidth(Context context) {
            Resources res = context.getResources();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && checkNavBarPresent(context)) {
                // The same dimension helper reads the width resource; it returns the pixel size of
                // any named dimension, not only heights.
                return readDimenHeight(res, navBarWidthRes);
            } else {
                return 0;
            }
        }

        private StatusBarConfig(Activity activity, boolean statusTranslucent, boolean navTranslucent) {
            Resources res = activity.getResources();
            // portrait must be set before computeNavBarHeight runs below, because that method
            // reads this field to pick the resource name.
            portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = computeSmallestWidthDp(activity);
            statusBarHeight = readDimenHeight(res, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            actionBarHeight = computeActionBarHeight(activity);
            navBarHeight = computeNavBarHeight(activity);
            navBarWidth = computeNavBarWidth(activity);
            // Presence is judged by a positive height, so a nav bar that is reported but has zero
            // height counts as absent.
            navBarPresent = navBarHeight > 0;//判断是否存在底部导航栏
            this.statusTranslucent = statusTranslucent;
            this.navTranslucent = navTranslucent;
        }

        public boolean hasNavBar() {
            return navBarPresent;
        }

        public int getNavBarOffset(boolean hasActionBar) {
            // For example, with a translucent status bar of 63 px and an action bar of 147 px, the
            // offset is 210. Without a translucent status bar it is just 147, or 0 when
            // hasActionBar is false.
            return (statusTranslucent ? statusBarHeight : 0) + (hasActionBar ? actionBarHeight : 0);
        }

        public boolean isTablet() {
            // True for any portrait device, and for any device whose shortest side is at least
            // 600dp. A 411dp phone in landscape gives false, which places the nav bar on the
            // right.
            return smallestWidthDp >= 600 || portrait;
        }//判断导航栏是否位于底部（平板或竖屏）

        public int getNavBarWidth() {
            return navBarWidth;
        }//获取导航栏宽度

        public int getNavBarHeight() {
            return navBarHeight;
        }//获取底部导航栏高度

        public int getStatusBarHeight() {
            return statusBarHeight;
        }//获取状态栏高度

        public int getPortraitNavBarWidth() {
            // Non-zero only when the nav bar is translucent and sits on the right side.
            return (navTranslucent && !isTablet()) ? navBarWidth : 0;
        }

        public int getNavBarHeightTablet() {
            // Non-zero only when the nav bar is translucent and sits at the bottom, the
            // counterpart of getPortraitNavBarWidth().
            return (navTranslucent && isTablet()) ? navBarHeight : 0;
        }

        public int getActionBarHeight() {
            return actionBarHeight;
        }
    }
}
