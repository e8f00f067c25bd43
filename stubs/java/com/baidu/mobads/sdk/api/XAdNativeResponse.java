// Stand-in for the Baidu ad/content SDK (com.baidu.mobads.sdk.api): the native ad; exposed when its views are registered, clicked when one of them is clicked.
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String adSlotId;
    /** what the SDK knows of the ad (read by reflection); here its slot id */
    private final String mAdInstanceInfo;
    private boolean impressed;

    XAdNativeResponse(String adSlotId) {
        this.adSlotId = adSlotId;
        this.mAdInstanceInfo = adSlotId;
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public String getECPMLevel() {
        return "0";
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public void biddingSuccess(String price) {
    }

    @Override
    public void biddingFail(String reason, HashMap info) {
    }

    @Override
    public String getTitle() {
        return "Ad " + adSlotId;
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public String getPublisher() {
        return "";
    }

    @Override
    public String getAppPermissionLink() {
        return "";
    }

    @Override
    public String getAppPrivacyLink() {
        return "";
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(c -> listener.onAdClick());
        if (!impressed) listener.onADExposed();
    }

    @Override
    public void recordImpression(View view) {
        impressed = true;
    }
}
