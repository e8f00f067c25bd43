/*
 * When the given view is a CoordinatorLayout, turns off nested scrolling on the target's scroll
 * layout, then reports each AppBarLayout child's offset changes to a StateListener as two flags.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorHelper {

    private static void attachOffsetListeners(final ViewGroup root, final StateListener listener) {
        View childView;
        final int childCount = root.getChildCount();
        // Walks children from last to first and attaches a listener to every AppBarLayout found,
        // not only the first.
        for (int i = childCount - 1; i >= 0; i--) {

            childView = root.getChildAt(i);

            if (!(childView instanceof AppBarLayout))
                continue;

            ((AppBarLayout) childView).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The first flag is true when the bar is fully shown (offset 0); the second
                    // when the bar has scrolled its whole range, e.g. range 200 and offset -200
                    // gives 0 <= 0.
                    listener.onStateChanged(verticalOffset >= 0, (appBarLayout.getTotalScrollRange() + verticalOffset) <= 0);
                }
            });

        }
    }

    public static void configureCoordinator(View coordinator, ScrollContainer target, StateListener listener) {

        // Any throwable, including a null target or scroll layout, is caught and ignored, so
        // errors never reach the caller.
        try {
            if (coordinator instanceof CoordinatorLayout) {
                target.getScrollLayout().setEnableNestedScroll(false);
                attachOffsetListeners((ViewGroup) coordinator, listener);
            }
        } catch (Throwable t) {
        }

    }

}
