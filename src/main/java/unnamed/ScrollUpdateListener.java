/*
 * Animates a horizontal scroll of a view. beginScroll checks that the view can move in the
 * direction of the offset and records the offset, and then each animator frame scrolls by the
 * change since the previous frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollUpdateListener extends BaseScrollListener {
    public ScrollUpdateListener(@NonNull View view) {
        super(view);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener beginScroll(int offset) {
        if (view == null || offset == 0) {
            return null;
        }

        // A negative offset needs room to scroll right and a positive one needs room to scroll
        // left; otherwise no listener is returned.
        if (!(offset < 0 && ScrollableViewUtils.canScrollRight(view)
              || offset > 0 && ScrollableViewUtils.canScrollLeft(view))) {
            return null;
        }

        lastOffset = offset;

        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        try {
            if (view instanceof AbsListView) {
                // Scrolling by the difference, for example from 100 to 80 by -20, keeps the total
                // scroll equal to the distance animated.
                ListViewScroller.scrollBy((AbsListView) view, value - lastOffset);
            } else {
                view.scrollBy(value - lastOffset, 0);
            }
        } catch (Throwable t) {
            // do nothing
        }

        lastOffset = value;
    }
}
