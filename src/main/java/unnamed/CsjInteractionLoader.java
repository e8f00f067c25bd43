package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 穿山甲插屏广告
 */
public class CsjInteractionLoader extends BaseAdLoader {

    public CsjInteractionLoader(Context context, AdSourceInfo sourceInfo, PositionConfigBean.PositionConfigItem positionInfo,
            AdCloseListener listener, SplashAdConfig adConfig, String bidSourceId) {
        super(context, sourceInfo, positionInfo, listener, adConfig, bidSourceId);
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.INTERACTION;
    }
}
