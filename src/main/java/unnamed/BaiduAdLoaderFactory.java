/*
 * Creates an AdLoader only for the Baidu source. Construction is delegated to BaiduLoaderCreator,
 * and each outcome is logged under a tag built from the position id.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class BaiduAdLoaderFactory extends AdLoaderFactory {
    private static final String EMPTY = "";

    @Override
    public AdLoader createLoader(Context context,
                                 AdSourceInfo adSourceInfo,
                                 PositionConfigBean.PositionConfigItem posItem,
                                 AdCloseListener closeListener,
                                 SplashAdConfig canvasView,
                                 String posId) {
        // A null adSourceInfo maps to an empty source type, which fails the match below. A null
        // posItem is logged as ad type -1.
        String sourceType = adSourceInfo != null ? adSourceInfo.getSourceType() : "";
        int adType = posItem != null ? posItem.getAdType() : -1;

        String tag = "" + posId + "_DEBUGGING";
        DebugLogger.debug(tag, "start create BAIDU Loader source :" + sourceType + ", adType : " + adType);

        // The match ignores case, so both "Baidu" and "BAIDU" pass. Any other source returns null
        // before the creator is called.
        if (!sourceType.equalsIgnoreCase("baidu")) {
            DebugLogger.warn(tag, "sourceType : " + sourceType + " is not BAIDU, return");
            return null;
        }

        AdLoader loader = BaiduLoaderCreator.create(context, adSourceInfo, posItem, closeListener, canvasView, posId);

        // A null from the creator is returned to the caller unchanged. The log treats it as an ad
        // type this version does not support.
        if (loader != null) {
            DebugLogger.debug(tag, "BAIDU loader create success :" + loader.getClass().getSimpleName());
        } else {
            DebugLogger.error(tag, "BAIDU loader create failed, adType :" + adType + " is not support in this version");
        }

        return loader;
    }
}
