// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): SDK entry; init keeps the context, start reports ready, factory hands out widgets.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean ok, String msg);
    }

    static Context context;
    private static final IDPWidgetFactory FACTORY = new DPWidgetFactory();

    private DPSdk() {
    }

    public static void init(Context ctx, String configName, DPSdkConfig config) {
        context = ctx.getApplicationContext();
    }

    public static void start(StartListener listener) {
        if (listener != null) listener.onStartComplete(context != null, context != null ? "" : "not initialised");
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
