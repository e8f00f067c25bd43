/*
 * Ad group for a comparison slot. It reports itself ready when its current loader can still be
 * shown, and swaps in a cached loader when the current one is used up. With no loader at all it
 * asks the fallback group instead. Showing is handed to AdShowHelper, and the group never asks for
 * a reload.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 流量对比组
 */
public class CompareAdGroup extends BaseAdGroup {

    public CompareAdGroup(AdSlotContext slotContext, PositionConfigBean positionConfig) {
        super(slotContext, positionConfig);
        // The log tag joins group id, group name and priority with no separator, e.g. id 3, name A
        // and priority 1 give "3A1".
        logTag = "" + groupId + "" + slotContext.getGroupName() + "" + groupPriority + "";
    }

    @Override
    public boolean isReady() {
        AdLoader adLoader = getLoader(true);
        if (adLoader == null) {
            // 没有加载器时交给降级组判断
            return fallbackGroup != null && fallbackGroup.isReady();
        }
        // A loader that has not been shown or closed and was not taken from cache is fresh, so it
        // counts as ready without the expiry check.
        if (!adLoader.isShown() && !adLoader.isClosed() && !adLoader.isFromCache()) {
            return true;
        }
        if (!adLoader.isExpired() && !AdLoaderChecker.check(adLoader)) {
            return true;
        }

        // 否则重新从缓存中获取一个
        AdLoader newLoader = getCachedLoader(adLoader.isFromCache());
        if (newLoader != null) {
            DebugLogger.info(slotName, logTag + "重新从缓存获取成功，" + newLoader.getSourceName(), positionName);
            logBuilder.append("call deleteAdLoader in CompareGroup.isReady(); ");
            deleteAdLoader(adLoader);
            setCurrentLoader(newLoader);
            return isReady();
        } else {
            return false;
        }
    }

    @Override
    public void showAd(Activity activity, int hour) {
        AdShowHelper.show(this, activity,hour);
    }

    @Override
    public boolean needsReload() {
        return false;
    }
}
