/*
 * Picks one of two banner view types from the provider's layout type and keeps it, along with the
 * provider, for the life of the holder. Both inner types are non-static, so their view getters
 * read the holder's provider; the one exception is getNoneView in the first type. Each type binds
 * the provider to its inherited ad data once in its constructor. It binds again on every
 * bindBanner call, which also installs a fresh AdvancedBannerRender over the provider's container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.syhsdk.router.a.AdvancedBannerRender;

public class BannerHolder {

    private final BannerViewProvider config;
    private final BaseAdView bannerRender;

    /**
     * config must be assigned before either inner type is built, because their constructors call
     * config.bindData and would otherwise hit a null field. Layout type 1 gives BannerTypeOne; any
     * other value, such as 0 or 2, gives BannerTypeTwo.
     */
    public BannerHolder(Context context, ViewGroup viewGroup, BannerViewProvider config) {
        this.config = config;
        if (config.getLayoutType() == 1) {
            this.bannerRender = new BannerTypeOne(context, viewGroup);
        } else {
            this.bannerRender = new BannerTypeTwo(context, viewGroup);
        }
    }

    /**
     * This static accessor takes the holder explicitly, so a null holder throws
     * NullPointerException.
     */
    public static BannerViewProvider getConfig(BannerHolder holder) {
        return holder.config;
    }

    public BaseAdView getBannerRender() {
        return bannerRender;
    }

    public class BannerTypeOne extends TypeOneAdView {

        public BannerTypeOne(Context context, ViewGroup bannerContainer) {
            super(context, bannerContainer);
            // This runs after the base constructor, so adData is whatever that constructor left in
            // the inherited field.
            config.bindData(adData);
        }

        @Override
        public TextView getTitleView() {
            return config.getTitleView();
        }

        @Override
        public ImageView getIconView() {
            return config.getIconView();
        }

        @Override
        public void bindBanner() {
            // Binding happens before the render is created, so the render wraps the container as
            // it stands after the latest bind.
            config.bindData(adData);
            setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        }

        @Override
        public ViewGroup getBannerContainer() {
            return config.getBannerContainer();
        }

        @Override
        public TextView getDescriptionView() {
            return config.getDescriptionView();
        }

        @NonNull
        @Override
        public View getBannerView() {
            return config.getBannerView();
        }

        @Override
        public ImageView getLogoView() {
            return config.getLogoView();
        }

        @Override
        public int getDisplayType() {
            return config.getDisplayType();
        }

        @Override
        public TextView getCloseView() {
            return config.getCloseView();
        }

        /**
         * Unlike the other view getters, this one ignores the provider and always returns null;
         * BannerTypeTwo keeps the base class version instead.
         */
        @Override
        public TextView getNoneView() {
            return null;
        }

        @Override
        public View getMaskView() {
            return config.getMaskView();
        }

        @Override
        public ImageView getDownloadView() {
            return config.getDownloadView();
        }
    }

    public class BannerTypeTwo extends TypeTwoAdView {

        public BannerTypeTwo(Context context, ViewGroup bannerContainer) {
            super(context, bannerContainer);
            // Binds at construction time, just as BannerTypeOne does.
            config.bindData(adData);
        }

        @Override
        public TextView getTitleView() {
            return config.getTitleView();
        }

        @Override
        public ImageView getIconView() {
            return config.getIconView();
        }

        @Override
        public void bindBanner() {
            config.bindData(adData);
            setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        }

        @Override
        public ViewGroup getBannerContainer() {
            return config.getBannerContainer();
        }

        @Override
        public TextView getDescriptionView() {
            return config.getDescriptionView();
        }

        @NonNull
        @Override
        public View getBannerView() {
            return config.getBannerView();
        }

        @Override
        public ImageView getLogoView() {
            return config.getLogoView();
        }

        @Override
        public int getDisplayType() {
            return config.getDisplayType();
        }

        @Override
        public TextView getCloseView() {
            return config.getCloseView();
        }

        @Override
        public View getMaskView() {
            return config.getMaskView();
        }

        @Override
        public ImageView getDownloadView() {
            return config.getDownloadView();
        }
    }
}
