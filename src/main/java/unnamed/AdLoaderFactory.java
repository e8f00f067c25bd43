/*
 * Picks and builds an ad loader for one ad source and ad position. The source id chooses a branch
 * in the switch, and inside it the position's ad type number chooses which loader class to
 * construct. Every loader gets the same six arguments passed through unchanged. A null result
 * means no loader fits the combination, so callers must check for null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告源加载器工厂类
 */
public class AdLoaderFactory {

    /**
     * 创建广告源的加载器
     */
    public AdLoader createLoader(Context context, AdSourceInfo sourceInfo, PositionConfigBean.PositionConfigItem posItem,
                                        AdCloseListener listener, SplashAdConfig adConfig, String bidSourceId) {
        // A null sourceInfo or posItem does not throw here; each is replaced by a fallback value
        // so that the switch and the type checks still run.
        final String sourceId = sourceInfo != null ? sourceInfo.getSourceId() : "";
        // -1 matches none of the type branches below, so a missing posItem yields a null loader.
        final int posType = posItem != null ? posItem.getAdType() : -1;
        AdLoader loader = null;
        switch (sourceId) {
            case "":
                if (posType == 3) {
                    loader = new CsjSplashLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
                } else if (posType == 10) {
                    loader = new CsjInteractionLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
                } else if (posType == 9) {
                    loader = new CsjBannerLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
                } else if (posType == 4) {
                    loader = new CsjRewardLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
                } else if (posType == 5) {
                    loader = new CsjSplashTopViewLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
                } else if (posType == 11) {
                    loader = new CsjFeedLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
                } else if (posType == 7) {
                    loader = new CsjNativeExpressLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
                } else if (posType == 2) {
                    loader = new CsjAwakeDialogLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
                } else if (posType == 1) {
                    loader = new CsjFullScreenVideoLoader(context, sourceInfo, posItem, listener, adConfig, bidSourceId);
                }
                // Returning inside the case skips the trailing return, and the loader is still
                // null when posType matched no branch.
                return loader;
        }
        return null;
    }

}
