package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 刷新结束时让内容视图随动画继续滚动：view 为可滚动的内容，lastOffset 为上一次的偏移
 */
public abstract class BaseScrollListener implements ValueAnimator.AnimatorUpdateListener {
    protected View view;
    protected int lastOffset;

    public BaseScrollListener(@NonNull View view) {
        this.view = view;
    }

    public abstract ValueAnimator.AnimatorUpdateListener beginScroll(int offset);
}
