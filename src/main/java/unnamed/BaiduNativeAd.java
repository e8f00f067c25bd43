/*
 * Adapts a Baidu NativeResponse, held in data, to the SDK's BaseAdItem by reading title, brand,
 * description, logo, icon and images from it. registerViews hands the clickable views to Baidu for
 * interaction tracking, and turns Baidu's exposure and click callbacks into the base item's
 * onExposed and onClicked. registerClickView falls back to registerViews with the single click
 * view when BaseAdItem lacks the method it probes for by reflection.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流广告
 * <p>
 */
public class BaiduNativeAd extends BaseAdItem<NativeResponse> {

    public BaiduNativeAd(NativeResponse baiduNativeResponse, AdCloseListener closedCallbackCallback) {
        super(baiduNativeResponse, closedCallbackCallback);
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getBrandName() {
        return data.getBrandName();
    }

    @Override
    public String getDescription() {
        return data.getDesc();
    }

    @Override
    public int getLogoResId() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public String getLogoUrl() {
        return data.getBaiduLogoUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // Built once and cached in imageUrls. The single image URL wins over the multi-picture
        // list, so a response with both yields one entry, and a response with neither yields an
        // empty list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();

            if (!TextUtils.isEmpty(data.getImageUrl())) {
                imageUrls.add(data.getImageUrl());
            } else if (data.getMultiPicUrls() != null && data.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(data.getMultiPicUrls());
            }
        }
        return imageUrls;
    }

    @Override
    public String getIconUrl() {
        return data.getIconUrl();
    }

    @Override
    public String getButtonText() {
        // Picks the download label or the detail label from resources, depending on isDownloadAd.
        return isDownloadAd() ? AppContextProvider.getAppContext().getResources().getString(R.string.baidu_ad_btn_ad_download) :
                AppContextProvider.getAppContext().getResources().getString(R.string.baidu_ad_btn_ad_detail);
    }

    @Override
    public void registerViews(@NonNull ViewGroup clickView1, @NonNull List<View> clickableViews) {
        // Without a data or any clickable view, nothing is registered.
        if (data == null || clickableViews == null || clickableViews.size() <= 0) return;
        ViewGroup clickView = clickView1;
        // With no container given, the first clickable view is used if it is a ViewGroup,
        // otherwise its parent, otherwise null is passed to Baidu.
        if (clickView1 == null) {
            final View temp = clickableViews.get(0);
            if (temp instanceof ViewGroup) {
                clickView = (ViewGroup) temp;
            } else if (temp.getParent() != null) {
                clickView = (ViewGroup) temp.getParent();
            } else {
                clickView = null;
            }
        }
        final View targetView = clickView;
        // The same list is passed as both the clickable views and the creative views.
        data.registerViewForInteraction(clickView, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                DebugLogger.debug(null, "onADExposed");
                // Records the impression on the view resolved above before notifying the base
                // item.
                data.recordImpression(targetView);
                BaiduNativeAd.this.onExposed();
            }

            @Override
            public void onADExposureFailed(int reason) {

            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onAdClick() {
                DebugLogger.debug(null, "handleClick");
                // 回传点击
                BaiduNativeAd.this.onClicked();
            }
        });
    }

    @Override
    public boolean isDownloadAd() {
        // Action type 2 is treated as a download ad; every other value is not.
        return data.getAdActionType() == 2;
    }

    @Override
    public void registerClickView(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        boolean hasMethod = true;
        try {
            BaseAdItem.class.getDeclaredMethod("lilll1", ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            hasMethod = false;
        }

        // When the probed method exists, this method registers nothing here; otherwise the single
        // click view is made clickable through registerViews.
        if (!hasMethod) {
            DebugLogger.debug(null, "该版本主SDK，不支持仅素材可点击");
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerViews(adContainer, clickViews);
        }
    }

    @Override
    public String getSourceName() {
        return "baidu";
    }

    @Override
    public void release() {

    }

    @Override
    public View getAdView() {
        return null;
    }
}
