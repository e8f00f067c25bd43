// Stand-in for the Baidu ad/content SDK (com.baidu.mobads.sdk.api): a loaded native ad.
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {
    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdUnionClick();

        void onAdClick();
    }

    String getECPMLevel();

    int getStyleType();

    int getAdActionType();

    void biddingSuccess(String price);

    void biddingFail(String reason, HashMap info);

    String getTitle();

    String getBrandName();

    String getDesc();

    String getBaiduLogoUrl();

    String getImageUrl();

    String getVideoUrl();

    List<String> getMultiPicUrls();

    String getIconUrl();

    String getAppVersion();

    String getPublisher();

    String getAppPermissionLink();

    String getAppPrivacyLink();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    void recordImpression(View view);
}
