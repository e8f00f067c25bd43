/*
 * Wraps one native ad data object from the ad SDK as an ad item. The text, image, icon and brand
 * getters read straight from that data, and getAdView lazily creates a MediaView for video ads.
 * registerViews binds the caller's views so exposure and click events reach the base class, and
 * errors are reported with the stored app, position and scene ids. Video playback is bound only
 * when getAdView has already created the MediaView, so the ad view must be requested before
 * registering. registerClickView falls back to registerViews with a single view when the base
 * class lacks the method it probes for.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通原生广告
 */
public class GdtNativeAd extends BaseAdItem<NativeUnifiedADData> {

    /**
     * Side length of the invisible fallback click target: 15 dp converted to pixels once, when the
     * class loads.
     */
    private static final int BUTTON_PADDING = DensityUtil.dpToPx(15.0f);

    private final String appId;
    private final String posId;
    private final String sceneId;
    /**
     * Created only by getAdView for video ads. It stays null otherwise, and then no media view is
     * bound.
     */
    private MediaView mediaView;
    /**
     * Null when the ad is built with the five-argument constructor; registerViews then fills in
     * the SDK's default options.
     */
    private VideoOption videoOption;

    public GdtNativeAd(NativeUnifiedADData adData, String appId, String posId, String sceneId, AdCloseListener adCloseListener) {
        this(adData, null, appId, posId, sceneId,adCloseListener);
    }

    public GdtNativeAd(NativeUnifiedADData adData,VideoOption videoOption, String appId, String posId, String sceneId,AdCloseListener adCloseListener) {
        super(adData,adCloseListener);
        this.appId = appId;
        this.posId = posId;
        this.sceneId = sceneId;
        this.videoOption = videoOption;
    }

    @Override
    public String getDescription() {
        return data.getDesc();
    }

    @Override
    public void release() {
        try {
            if (data != null) {
                data.destroy();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void registerViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Nothing is bound when there are no click views, so the exposure, click and error
        // callbacks are not registered either.
        if (container == null || clickViews == null || clickViews.size() <= 0) {
            return;
        }

        Context context = container.getContext();
        // 找到listView中的AdContainer
        NativeAdContainer adContainer = findAdContainer(container);
        List<View> boundViews = clickViews;
        // 广告按钮容错方式1
        if (adContainer == null) {
            // 创建一个AdContainer 将列表传进来的container包裹
            adContainer = new NativeAdContainer(context);
            // -1 is MATCH_PARENT for both sides, so the new container covers the caller's
            // container.
            container.addView(adContainer, -1, -1);
            final View adButton = new View(context);

            // 将按钮包进 adContainer
            final List<View> customClickableViews = new ArrayList<View>();
            customClickableViews.add(adButton);
            adContainer.addView(adButton, BUTTON_PADDING, BUTTON_PADDING);
            // Only the first click view is wired. Its click is forwarded to the hidden button,
            // which is the only view bound to the SDK, and is also recorded for Sensors
            // auto-tracking. The other views in the list are not bound on this path.
            clickViews.get(0).setOnClickListener(view -> {
                        adButton.performClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
            );
            boundViews = customClickableViews;
        }
        DebugLogger.debug(null, "doRegister clickView " + clickViews.size());
        data.bindAdToView(context, adContainer, null, boundViews);

        // 状态变更监听
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                onExposed();
            }

            @Override
            public void onADClicked() {
                onClicked();
            }

            @Override
            public void onADError(AdError adError) {
                StringBuilder reason = new StringBuilder();
                // The reason is the error code followed directly by the message, e.g. code 5004
                // and message "timeout" give "5004timeout". It is reported with type 1.
                reason.append(adError.getErrorCode()).append(adError.getErrorMsg());
                AdReporter.getInstance(AppContextProvider.getAppContext())
                        .report(1,
                                getAppId(GdtNativeAd.this),
                                getPosId(GdtNativeAd.this),
                                getSceneId(GdtNativeAd.this),
                                reason.toString());

            }

            @Override
            public void onADStatusChanged() {

            }
        });

        // 视频播放监听
        if (mediaView != null) {
            if (videoOption == null) {
                videoOption = new VideoOption.Builder().build();
            }
            data.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoStop() {

                }
            });
        }
    }

    private NativeAdContainer findAdContainer(ViewGroup viewGroup) {
        ViewParent parent = viewGroup.getParent();
        // 对可能出现的层级进行适配
        for (int i = 0; i <= 5; ++i) {
            if (parent instanceof NativeAdContainer) {
                return (NativeAdContainer) parent;
            } else {
                if (parent == null) {
                    break;
                }
                parent = parent.getParent();
            }
        }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built once and cached in imageUrls. The multi-image list wins; otherwise the
        // single main image URL is added, so the list always has at least one entry.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();

            List<String> gdtImgSet = data.getImgList();
            if (gdtImgSet != null && !gdtImgSet.isEmpty()) {
                imageUrls.addAll(gdtImgSet);
            } else {
                imageUrls.add(data.getImgUrl());
            }
        }
        return imageUrls;
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return data.getIconUrl();
    }

    @Override
    public String getExtraTag() {
        return "";
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public View getAdView() {
        // 2 为视频类型
        if (data.getAdPatternType() == 2) {
            if (mediaView == null) {
                mediaView = new MediaView(AppContextProvider.getAppContext());
            }
            return mediaView;
        }
        return null;
    }

    @Override
    public void registerClickView(@NonNull ViewGroup container, @NonNull View clickView) {
        //检查主SDK是否支持baseAdItem. lilll1这个方法
        boolean adSupportException = false;
        try {
            // Reflection decides the path. Only when BaseAdItem has no method lilll1(ViewGroup,
            // List) does this fall back to registering the single view through registerViews. When
            // the method exists, nothing is registered here.
            BaseAdItem.class.getDeclaredMethod("lilll1", ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            adSupportException = true;
        }
        if (adSupportException) {
            DebugLogger.warn(null, "该版本主SDK，不支持仅素材可点击");
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerViews(container, clickViews);
        }
    }

    @Override
    public String getBrandName() {
        // The app name from the MIIT info is used when present and non-empty; otherwise the ad
        // title is returned.
        if (data.getAppMiitInfo() != null && !TextUtils.isEmpty(data.getAppMiitInfo().getAppName())) {
            return data.getAppMiitInfo().getAppName();
        }
        return data.getTitle();
    }

    @Override
    public boolean isDownloadAd() {
        return data.isAppAd();
    }

    /**
     * Static accessors that the anonymous error listener uses to read this ad's ids.
     */
    public static String getAppId(GdtNativeAd gdtNativeAd) {
        return gdtNativeAd.appId;
    }

    public static String getPosId(GdtNativeAd gdtNativeAd) {
        return gdtNativeAd.posId;
    }

    public static String getSceneId(GdtNativeAd gdtNativeAd) {
        return gdtNativeAd.sceneId;
    }
}
