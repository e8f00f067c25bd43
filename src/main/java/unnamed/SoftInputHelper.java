package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

public final class SoftInputHelper {

    /**
     * 键盘隐藏时记录的高度差
     */
    private static int lastKeyboardHeight;

    /**
     * 窗口最大高度
     */
    private static int maxWindowHeight;

    private SoftInputHelper() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 软键盘显示或隐藏监听
     */
    public interface SoftInputListener {
        /**
         * 软键盘显示或隐藏时调用
         *
         * @param keyboardHeight >0：软键盘高度  =0：软键盘处于隐藏状态
         */
        void onSoftInputChanged(int keyboardHeight);
    }

    /**
     * Set's the soft input listener to detect when the IME keyboard is displayed.
     * <p>An {@link SoftInputHelper.SoftInputListener} is used to listen the keyboard when opening and closing</p>
     * <p>You can use {@link SoftInputHelper#removeSoftInputListener(Window)} to remove</p>
     */
    public static void observeSoftInput(@NonNull Activity activity,
                                        @NonNull SoftInputListener softInputListener) {
        observeSoftInput(activity.getWindow(), softInputListener);
    }

    /**
     * 按名称查找的系统尺寸，找不到时返回 0
     */
    private static int getDimensionIfPresent() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        int height = 0;
        if (resourceId != 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Set's the soft input listener to detect when the IME keyboard is displayed.
     * <p>You can use {@link SoftInputHelper#removeSoftInputListener(Window)} to remove</p>
     *
     * @param softInputListener
     */
    public static void observeSoftInput(@NonNull Window window,
                                        @NonNull SoftInputListener softInputListener) {
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout contentView = window.findViewById(android.R.id.content);
        final int[] lastSoftInputHeight = {getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int softInputHeight = getKeyboardHeight(window);
                        if (lastSoftInputHeight[0] != softInputHeight) {
                            softInputListener.onSoftInputChanged(softInputHeight);
                            lastSoftInputHeight[0] = softInputHeight;
                        }
                    }
                };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        contentView.setTag(KEY_LAYOUT_LISTENER, onGlobalLayoutListener);
    }

    /**
     * Check if the keyboard is showing.
     * <p>在Activity的根布局未完全显示时不要调用该方法</p>
     *
     * @param activity The activity.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isKeyboardShowing(@NonNull final Activity activity) {
        return getKeyboardHeight(activity.getWindow()) > 0;
    }

    /**
     * 按名称查找的系统尺寸
     */
    private static int getDimension() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})
        );
        return resources.getDimensionPixelSize(resourceId);
    }


    /**
     * Return the height of the soft input.
     *
     * @param window The window.
     * @return the height of the soft input
     */
    public static int getKeyboardHeight(@NonNull final Window window) {
        final View decorView = window.getDecorView();
        final Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        maxWindowHeight = Math.max(decorView.getBottom(), rect.bottom);
        // 键盘的高度 = 窗口高度 - 可用高度
        int softHeight = maxWindowHeight - rect.bottom;
        if (softHeight <= getDimensionIfPresent() + getDimension()) {
            lastKeyboardHeight = softHeight;
            return 0;
        }

        return softHeight - lastKeyboardHeight;
    }

    /**
     * removes current listener to detect when the IME keyboard is displayed.
     *
     * @param window The window.
     */
    public static void removeSoftInputListener(@NonNull Window window) {
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        Object listener = contentView.getTag(KEY_LAYOUT_LISTENER);
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
        }
    }

    private static final int KEY_LAYOUT_LISTENER = -8;
}
