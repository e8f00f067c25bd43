package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

// Whether a loader's ad is used up (shown or closed) and may not be shown again
public final class AdLoaderChecker {
    private AdLoaderChecker() {
    }

    public static boolean check(AdLoader loader) {
        return loader.isShown() || loader.isClosed();
    }
}
