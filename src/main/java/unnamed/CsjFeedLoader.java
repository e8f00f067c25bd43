package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 穿山甲信息流广告
 */
public class CsjFeedLoader extends BaseAdLoader {

    public CsjFeedLoader(Context context, AdSourceInfo sourceInfo, PositionConfigBean.PositionConfigItem positionInfo,
            AdCloseListener listener, SplashAdConfig adConfig, String bidSourceId) {
        super(context, sourceInfo, positionInfo, listener, adConfig, bidSourceId);
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.FEED;
    }
}
