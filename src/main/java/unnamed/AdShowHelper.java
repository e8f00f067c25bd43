package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

// Shows the ad of a group's current loader over the activity
public final class AdShowHelper {
    private AdShowHelper() {
    }

    public static void show(BaseAdGroup group, Activity activity, int hour) {
        AdLoader loader = group.getLoader(true);
        if (loader == null) {
            if (group.fallbackGroup != null) {
                group.fallbackGroup.showAd(activity, hour);
            }
            return;
        }
        loader.showAd(activity);
    }
}
