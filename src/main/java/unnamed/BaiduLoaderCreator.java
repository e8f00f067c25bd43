package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 按广告位类型创建百度广告源的加载器；这个版本只有信息流
 */
public class BaiduLoaderCreator {
    /** 信息流广告位 */
    private static final int AD_TYPE_FEED = 11;

    public static AdLoader create(Context context, AdSourceInfo sourceInfo, PositionConfigBean.PositionConfigItem posItem,
                                  AdCloseListener listener, SplashAdConfig adConfig, String bidSourceId) {
        if (posItem != null && posItem.getAdType() == AD_TYPE_FEED) {
            return new BaiduFeedLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
        }
        return null;
    }
}
