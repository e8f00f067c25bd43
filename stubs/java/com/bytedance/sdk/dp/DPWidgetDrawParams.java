// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): draw (full-screen video) widget parameters.
package com.bytedance.sdk.dp;

public final class DPWidgetDrawParams {
    boolean enableRefresh;
    int progressBarStyle;
    IDPDrawViewFactory viewFactory;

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

    public DPWidgetDrawParams viewFactory(IDPDrawViewFactory factory) {
        viewFactory = factory;
        return this;
    }
}
