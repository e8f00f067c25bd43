package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;

/**
 * 一个广告源的加载器：保存子类要用的上下文、广告源、广告位配置和监听；加载与展示由广告 SDK 的 {@link AdLoader} 完成
 */
public class BaseAdLoader extends AdLoader {
    protected final Context context;
    protected final AdSourceInfo sourceInfo;
    protected final PositionConfigBean.PositionConfigItem positionInfo;
    protected final AdCloseListener closeListener;
    protected final SplashAdConfig adConfig;
    protected final String bidSourceId;
    /** the ad network's id of this ad slot */
    protected final String adSlotId;
    protected final String logTag;
    /** the listener the ad SDK set on this loader */
    protected LoaderListener listener;
    /** renders the loaded ad into the ad view */
    protected NativeAdRenderer renderer;
    private String loadError = "";
    private double biddingEcpm = -1;

    public BaseAdLoader(Context context, AdSourceInfo sourceInfo, PositionConfigBean.PositionConfigItem positionInfo,
                        AdCloseListener listener, SplashAdConfig adConfig, String bidSourceId) {
        super(positionInfo);
        this.context = context;
        this.sourceInfo = sourceInfo;
        this.positionInfo = positionInfo;
        this.closeListener = listener;
        this.adConfig = adConfig;
        this.bidSourceId = bidSourceId;
        this.adSlotId = positionInfo != null ? positionInfo.getAdId() : null;
        this.logTag = getClass().getSimpleName() + "_" + adSlotId;
    }

    public AdSourceInfo getSourceInfo() {
        return sourceInfo;
    }

    @Override
    public void setLoaderListener(LoaderListener listener) {
        super.setLoaderListener(listener);
        this.listener = listener;
    }

    protected RequestParameters.Builder createRequestBuilder() {
        return new RequestParameters.Builder();
    }

    /** keeps the load error the next {@link #dispatchLoadFail()} reports */
    protected void reportLoadError(String error) {
        loadError = error;
        DebugLogger.logWarn(logTag, "load error " + error);
    }

    protected void dispatchLoadFail() {
        if (listener != null) {
            listener.onAdFailed(loadError);
        }
    }

    /** an ad of a bidding source: its price comes from the ad network */
    protected boolean isBiddingAd() {
        return !TextUtils.isEmpty(bidSourceId);
    }

    protected double convertEcpm(String ecpm) {
        try {
            return Double.parseDouble(ecpm);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    protected void reportEcpm(double ecpm) {
        biddingEcpm = ecpm;
    }

    @Override
    public double getPrice() {
        return biddingEcpm >= 0 ? biddingEcpm : super.getPrice();
    }

    /** the loaded ad goes into the ad view; the loader counts as shown */
    protected void finishShow() {
        ViewGroup adView = adConfig != null ? adConfig.getAdView() : null;
        if (renderer != null && adView != null) {
            renderer.render(adView);
            markShown();
        }
    }

    /** why this ad lost the bidding: expired, or outbid */
    protected String getLossReason() {
        return isExpired() ? "900" : "203";
    }

    /** the winner of the bidding: its price and source */
    protected HashMap<String, Object> buildLossMap(AdLoader winner) {
        HashMap<String, Object> map = new HashMap<>();
        if (winner != null) {
            map.put("ecpm", winner.getPrice());
            map.put("adn", winner.getSourceName());
        }
        return map;
    }
}
