/*
 * Loads and shows one feed ad through the Baidu native SDK. loadAd requests an ad, sized to the
 * configured container's width when it is laid out. It keeps the first response and picks a video
 * or image-text renderer for it. showAd then hands the listener to that renderer and, for bidding
 * ads, reports a win when the ad is shown. notifyBiddingFail reports a loss with a reason and a
 * data map for the same response. The response field is shared state, so showAd and getRawAdInfo
 * depend on an earlier successful loadAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduFeedLoader extends BaseAdLoader {

    /**
     * Built once in the constructor against adSlotId.
     */
    private BaiduNativeManager nativeManager;

    /**
     * First ad of the last successful load, null until then, and read by showAd, getRawAdInfo and
     * notifyBiddingFail.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedLoader(Context context, AdSourceInfo sourceInfo, PositionConfigBean.PositionConfigItem positionInfo,
                           AdCloseListener listener, SplashAdConfig adConfig, String bidSourceId) {
        super(context, sourceInfo, positionInfo, listener, adConfig, bidSourceId);
        // adSlotId is set up by the super constructor, so this line must stay after it.
        nativeManager = new BaiduNativeManager(context, adSlotId);
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        final RequestParameters.Builder builder = createRequestBuilder();
        int requestWidth = 0;
        ViewGroup container;
        // Without a config or view the width stays 0. A view that is not yet measured also reports
        // 0, and then no width is set and the SDK picks its own.
        if (adConfig != null && (container = adConfig.getAdView()) != null) {
            requestWidth = container.getWidth();
        }
        if (requestWidth > 0) {
            // 设置请求广告的宽度
            builder.setWidth(requestWidth);
        }
        // The app id is set on the manager on every load, right before the request goes out.
        String appSid = AppContextProvider.getAppId();
        nativeManager.setAppSid(appSid);
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                DebugLogger.logInfo(logTag, "BaiduLoader8 onAdLoaded");
                // 空广告返回，按照普通失败处理
                if (list == null || list.size() == 0) {
                    reportLoadError("");
                    dispatchLoadFail();
                    return;

                }
                // Only the first response is used, and any further ads in the list are dropped.
                nativeResponse = list.get(0);
                if (isBiddingAd()) {
                    // 报告ecpm
                    final double ecpm = convertEcpm(nativeResponse.getECPMLevel());
                    reportEcpm(ecpm);
                }
                // Style type 37 takes the video path, whose renderer needs the Activity at show
                // time; every other style uses the image-text renderer.
                if (nativeResponse.getStyleType() == 37) {
                    // 视频类型广告，预加载视频素材
                    DebugLogger.logInfo(logTag, "");
                    renderer = new VideoRenderer(context, nativeResponse, listener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    DebugLogger.logInfo(logTag, "加载到图文类型广告");
                    renderer = new ImageTextRenderer(nativeResponse, listener);
                }
                // The listener is told the ad loaded only after the renderer exists, so a
                // following showAd has something to show.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                // Code and message are joined with a dash, so code 3 with message "timeout"
                // becomes "3-timeout".
                String error = code + "-" + msg;
                DebugLogger.logWarn(logTag, "BaiduLoader8 onNoAd " + error);
                reportLoadError(error);
                dispatchLoadFail();
            }

            // Handled exactly like onNoAd, so both failure callbacks report and dispatch the same
            // way.
            @Override
            public void onNativeFail(int code, String msg) {
                String error = code + "-" + msg;
                DebugLogger.logWarn(logTag, "BaiduLoader8 onNativeFail " + error);
                reportLoadError(error);
                dispatchLoadFail();
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLogger.logInfo(logTag, "BaiduLoader8 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLogger.logInfo(logTag, "BaiduLoader8 onVideoDownloadFailed ");
            }

            /**
             * 落地页关闭时调用
             */
            @Override
            public void onLpClosed() {
                DebugLogger.logInfo(logTag, "BaiduLoader8 onLpClosed");
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // With no renderer, because the load never finished or failed, nothing is shown, but
        // finishShow below still runs.
        if (renderer != null) {
            // The video renderer needs the Activity attached before show is called.
            if (renderer instanceof VideoRenderer) {
                ((VideoRenderer) renderer).attachActivity(activity);
            }
            // 处理竞价成功
            renderer.show(new AdShowCallback(listener, null) {
                @Override
                public void onShow() {
                    super.onShow();
                    // The win is sent at display time, using the same ECPM level the response
                    // carried when it loaded.
                    if (isBiddingAd() && nativeResponse != null) {
                        DebugLogger.logDebug(logTag, ""
                                + getSourceInfo().getSourceId() + ""
                                + adSlotId + ""
                                + nativeResponse.getECPMLevel()
                        );
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        finishShow();
    }

    @Override
    public Object getRawAdInfo() throws Throwable {
        // Reads a non-public field of the response by reflection, so any failure reaches the
        // caller through the throws clause.
        return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
    }

    @Override
    public void notifyBiddingFail(AdLoader loadFail) {
        // Base handling runs first, and the loss goes on to the SDK only if an ad response was
        // loaded.
        super.notifyBiddingFail(loadFail);
        if (nativeResponse != null) {
            String reason = getLossReason();
            HashMap rawData = buildLossMap(loadFail);
            DebugLogger.logDebug(logTag, ""
                    + getSourceInfo().getSourceId() + ""
                    + adSlotId + ""
                    + reason + ""
                    + rawData.toString()
            );
            nativeResponse.biddingFail(reason, rawData);
        }
    }


}
