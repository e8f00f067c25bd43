// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): drama detail widget parameters.
package com.bytedance.sdk.dp;

public final class DPWidgetDramaDetailParams {
    long id;
    int index = 1;
    DPDramaDetailConfig config = DPDramaDetailConfig.obtain(null);

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams id(long id) {
        this.id = id;
        return this;
    }

    public DPWidgetDramaDetailParams index(int index) {
        this.index = index;
        return this;
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
        this.config = config;
        return this;
    }
}
