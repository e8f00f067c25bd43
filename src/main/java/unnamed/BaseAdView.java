package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.syhsdk.router.a.AdvancedBannerRender;

// An ad's view: the layout it inflates (or the given container), the parts of it a style exposes, and the ad it shows
public abstract class BaseAdView {
    protected final Context context;
    protected final ViewGroup adContainer;
    protected final ViewGroup adView;
    protected AdData adData;
    protected BaseAdItem<?> nativeAd;
    private AdvancedBannerRender bannerRender;

    public BaseAdView(Context context, ViewGroup adContainer) {
        this.context = context;
        this.adContainer = adContainer;
        int layoutId = getLayoutId();
        this.adView = layoutId != 0
                ? (ViewGroup) LayoutInflater.from(context).inflate(layoutId, adContainer, false)
                : adContainer;
    }

    public int getLayoutId() {
        return 0;
    }

    public void bindBanner() {
    }

    public void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    // binds the ad and puts its banner view into the banner container
    public void render(AdData data) {
        this.adData = data;
        bindBanner();
        if (bannerRender != null) {
            bannerRender.render(getBannerView());
        }
    }

    // the native (self-rendered) ad this view shows
    public void setNativeDate(BaseAdItem<?> nativeAd) {
        this.nativeAd = nativeAd;
    }

    public TextView getTitleView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ViewGroup getBannerContainer() {
        return adView;
    }

    public TextView getDescriptionView() {
        return null;
    }

    public View getBannerView() {
        return adView;
    }

    public ImageView getLogoView() {
        return null;
    }

    public int getDisplayType() {
        return 0;
    }

    public TextView getCloseView() {
        return null;
    }

    public TextView getNoneView() {
        return null;
    }

    public View getMaskView() {
        return null;
    }

    public ImageView getDownloadView() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    public TextView getSubTitleView() {
        return null;
    }

    public TextView getButtonView() {
        return null;
    }

    public View getClickView() {
        return adView;
    }

    public ImageView getAdTagView() {
        return null;
    }
}
