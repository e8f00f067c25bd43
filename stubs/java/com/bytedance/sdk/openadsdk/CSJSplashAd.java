// Stand-in for the CSJ (Pangle) ad SDK: a loaded splash ad that can show its small "click eye" view.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {
    void showSplashClickEyeView(ViewGroup container);
}
