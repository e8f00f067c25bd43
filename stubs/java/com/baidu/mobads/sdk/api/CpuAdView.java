// Stand-in for the Baidu ad/content SDK (com.baidu.mobads.sdk.api): the view showing one content (CPU) channel; it loads nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class CpuAdView extends FrameLayout {
    public final String appSid;
    public final int channelId;
    public final CPUWebAdRequestParam param;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param) {
        super(context);
        this.appSid = appSid;
        this.channelId = channelId;
        this.param = param;
    }
}
