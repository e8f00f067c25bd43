package unnamed;

import android.content.Context;
import android.view.ViewGroup;

// Banner style two: the app's own views, filled from the ad
public abstract class TypeTwoAdView extends BaseAdView {
    public TypeTwoAdView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }
}
