package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

// The app's views a banner ad is shown in, and how to fill them with the ad's content
public interface BannerViewProvider {
    int getLayoutType();

    void bindData(AdData adData);

    TextView getTitleView();

    ImageView getIconView();

    ViewGroup getBannerContainer();

    TextView getDescriptionView();

    View getBannerView();

    ImageView getLogoView();

    int getDisplayType();

    TextView getCloseView();

    View getMaskView();

    ImageView getDownloadView();
}
