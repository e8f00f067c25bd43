// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): news widget parameters.
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    String channelCategory;
    boolean showRefreshAnim;
    IDPNewsListener listener;
    IDPAdListener adListener;

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams channelCategory(String category) {
        channelCategory = category;
        return this;
    }

    public DPWidgetNewsParams showRefreshAnim(boolean show) {
        showRefreshAnim = show;
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener l) {
        listener = l;
        return this;
    }

    public DPWidgetNewsParams adListener(IDPAdListener l) {
        adListener = l;
        return this;
    }
}
