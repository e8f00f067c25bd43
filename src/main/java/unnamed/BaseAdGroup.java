package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个广告位的一组加载器：当前加载器、缓存的加载器和降级组
 */
public abstract class BaseAdGroup {
    protected final AdSlotContext slotContext;
    protected final PositionConfigBean positionConfig;
    protected final String slotName;
    protected final String positionName;
    protected final String groupId;
    protected int groupPriority;
    protected String logTag = "";
    protected final StringBuilder logBuilder = new StringBuilder();
    // 本组失败或没有广告时改用的组
    protected BaseAdGroup fallbackGroup;

    private AdLoader currentLoader;
    private final List<AdLoader> cachedLoaders = new ArrayList<>();

    public BaseAdGroup(AdSlotContext slotContext, PositionConfigBean positionConfig) {
        this.slotContext = slotContext;
        this.positionConfig = positionConfig;
        this.slotName = slotContext.getSlotName();
        this.positionName = slotContext.getPositionName();
        this.groupId = slotContext.getGroupName();
    }

    public abstract boolean isReady();

    public abstract void showAd(Activity activity, int hour);

    public abstract boolean needsReload();

    /**
     * 当前加载器；没有时可从缓存中取一个
     */
    public AdLoader getLoader(boolean useCache) {
        if (currentLoader == null && useCache) {
            currentLoader = getCachedLoader(false);
        }
        return currentLoader;
    }

    /**
     * 缓存中一个未展示、未关闭、未过期的加载器（不是当前的那个）
     */
    public AdLoader getCachedLoader(boolean fromCache) {
        for (AdLoader loader : cachedLoaders) {
            if (loader != currentLoader && !loader.isShown() && !loader.isClosed() && !loader.isExpired()) {
                return loader;
            }
        }
        return null;
    }

    public void setCurrentLoader(AdLoader loader) {
        currentLoader = loader;
        if (loader != null && !cachedLoaders.contains(loader)) {
            cachedLoaders.add(loader);
        }
    }

    public void deleteAdLoader(AdLoader loader) {
        cachedLoaders.remove(loader);
        if (currentLoader == loader) {
            currentLoader = null;
        }
    }
}
