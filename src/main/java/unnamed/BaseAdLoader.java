package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 一个广告源的加载器：保存子类要用的上下文、广告源、广告位配置和监听；加载与展示由广告 SDK 的 {@link AdLoader} 完成
 */
public class BaseAdLoader extends AdLoader {
    protected final Context context;
    protected final AdSourceInfo sourceInfo;
    protected final PositionConfigBean.PositionConfigItem positionInfo;
    protected final AdCloseListener listener;
    protected final SplashAdConfig adConfig;
    protected final String bidSourceId;

    public BaseAdLoader(Context context, AdSourceInfo sourceInfo, PositionConfigBean.PositionConfigItem positionInfo,
                        AdCloseListener listener, SplashAdConfig adConfig, String bidSourceId) {
        super(positionInfo);
        this.context = context;
        this.sourceInfo = sourceInfo;
        this.positionInfo = positionInfo;
        this.listener = listener;
        this.adConfig = adConfig;
        this.bidSourceId = bidSourceId;
    }

    public AdSourceInfo getSourceInfo() {
        return sourceInfo;
    }
}
