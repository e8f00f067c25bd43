/*
 * Base for template-rendered native ad views that turns the subclass's close button, when there is
 * one, into a close action for the bound ad.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 模板渲染信息流广告
 * <p>
 */
public abstract class NativeAdView extends BaseAdView {

    public NativeAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public void setNativeDate(BaseAdItem<?> nativeAd) {
        super.setNativeDate(nativeAd);
        View closeButton = getCloseButton();
        // Subclasses whose getCloseButton returns null get no close handling, and neither does a
        // null ad.
        if (nativeAd != null && closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(view -> {
                // 隐藏广告
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    try {
                        String className = parent.getClass().getName();
                        if ("com.heytap.msp.mobad.api.params.NativeAdvanceContainer".equals(className)
                                || "com.vivo.mobilead.unified.base.view.VivoNativeAdContainer".equals(className)
                                || "com.meishu.sdk.core.view.TouchAdContainer".equals(className)
                                || "com.qq.e.ads.nativ.widget.NativeAdContainer".equals(className)
                        ) {
                            WebViewUtils.detach(parent);
                        }
                    } catch (Exception ignore) {
                    }
                }
                try {
                    WebViewUtils.detach(adView);
                } catch (Exception ignore) {
                }

                // 广告关闭回调
                AdCloseListener callback = nativeAd.getCloseListener();
                // Nothing is called when the ad item has no close listener.
                if (callback != null) {
                    callback.onAdClosed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }
}
