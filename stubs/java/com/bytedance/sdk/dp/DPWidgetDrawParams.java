// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): draw (full-screen video) widget parameters.
package com.bytedance.sdk.dp;

public final class DPWidgetDrawParams {
    boolean enableRefresh;
    int progressBarStyle;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams enableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public DPWidgetDrawParams progressBarStyle(int style) {
        progressBarStyle = style;
        return this;
    }
}
