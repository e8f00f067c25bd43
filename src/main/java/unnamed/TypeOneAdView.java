package unnamed;

import android.content.Context;
import android.view.ViewGroup;

// Banner style one: the app's own views, filled from the ad
public abstract class TypeOneAdView extends BaseAdView {
    public TypeOneAdView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }
}
