package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 穿山甲全屏视频广告
 */
public class CsjFullScreenVideoLoader extends BaseAdLoader {

    public CsjFullScreenVideoLoader(Context context, AdSourceInfo sourceInfo, PositionConfigBean.PositionConfigItem positionInfo,
            AdCloseListener listener, SplashAdConfig adConfig, String bidSourceId) {
        super(context, sourceInfo, positionInfo, listener, adConfig, bidSourceId);
    }

    @Override
    public AdSourceType getSourceType() {
        return AdSourceType.FULL_VIDEO;
    }
}
