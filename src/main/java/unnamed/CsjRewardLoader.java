package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 穿山甲激励视频广告
 */
public class CsjRewardLoader extends BaseAdLoader {

    public CsjRewardLoader(Context context, AdSourceInfo sourceInfo, PositionConfigBean.PositionConfigItem positionInfo,
            AdCloseListener listener, SplashAdConfig adConfig, String bidSourceId) {
        super(context, sourceInfo, positionInfo, listener, adConfig, bidSourceId);
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
