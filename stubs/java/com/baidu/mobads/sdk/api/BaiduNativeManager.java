// Stand-in for the Baidu ad/content SDK (com.baidu.mobads.sdk.api): feed ad loader; a load hands back one stand-in native ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String msg);

        void onNativeFail(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Context context;
    private final String adSlotId;
    private String appSid;

    public BaiduNativeManager(Context context, String adSlotId) {
        this.context = context;
        this.adSlotId = adSlotId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters params, FeedAdListener listener) {
        if (listener == null) return;
        if (context == null) {
            listener.onNativeFail(-1, "no context");
            return;
        }
        listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(adSlotId)));
    }
}
