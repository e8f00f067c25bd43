// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): drama requests and widget creation.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {
    interface DramaCallback {
        void onSuccess(List<DPDrama> list, Map<String, Object> info);

        void onError(int code, String msg);
    }

    void requestDrama(List<Long> ids, DramaCallback callback);

    void requestAllDrama(int page, int count, boolean useCache, DramaCallback callback);

    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);
}
