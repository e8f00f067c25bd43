// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): drama detail widget configuration.
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPDramaDetailConfig {
    String mode;
    int bottomOffset;
    boolean infiniteScroll = true;
    int scriptTipsTopMargin;
    boolean hideLeftTopTips;
    View.OnClickListener backListener;
    boolean hideMore;
    IDPDramaListener listener;

    public static DPDramaDetailConfig obtain(String mode) {
        DPDramaDetailConfig c = new DPDramaDetailConfig();
        c.mode = mode;
        return c;
    }

    public DPDramaDetailConfig bottomOffset(int offset) {
        bottomOffset = offset;
        return this;
    }

    public DPDramaDetailConfig infiniteScrollEnabled(boolean enabled) {
        infiniteScroll = enabled;
        return this;
    }

    public DPDramaDetailConfig scriptTipsTopMargin(int margin) {
        scriptTipsTopMargin = margin;
        return this;
    }

    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener backListener) {
        hideLeftTopTips = hide;
        this.backListener = backListener;
        return this;
    }

    public DPDramaDetailConfig hideMore(boolean hide) {
        hideMore = hide;
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener l) {
        listener = l;
        return this;
    }
}
