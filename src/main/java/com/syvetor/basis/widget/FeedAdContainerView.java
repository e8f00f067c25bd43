package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/** Holds feed-ad containers laid over a page (e.g. a web page) at window positions the page reports. */
public class FeedAdContainerView extends FrameLayout {

    private final int[] location = new int[2];

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the ad container here, [width] px wide (match parent when 0). */
    public void attachAdContainer(int width, ViewGroup adContainer) {
        ViewParent parent = adContainer.getParent();
        if (parent == this) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adContainer);
        }
        addView(adContainer, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Places the container at window position (left, top); hidden while paused; takes all touches when fullTouch. */
    public void updateAdViewPosition(ViewGroup container, int left, int top, boolean paused, boolean fullTouch) {
        if (container.getParent() != this) {
            return;
        }
        getLocationInWindow(location);
        container.setTranslationX(left - location[0]);
        container.setTranslationY(top - location[1]);
        container.setVisibility(paused ? View.INVISIBLE : View.VISIBLE);
        container.setClickable(fullTouch);
    }

    public void removeAdContainer(ViewGroup container, boolean paused) {
        if (container != null && container.getParent() == this) {
            container.setVisibility(paused ? View.INVISIBLE : View.VISIBLE);
            removeView(container);
        }
    }
}
