/*
 * Template layout without an image area: the title, subtitle, icon, button, ad tag and close
 * button come from the layout, and the whole ad view stands in as the banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 模板渲染信息流广告
 * <p>
 * 无banner位置
 */
public class NoBannerAdView extends NativeAdView {

    public NoBannerAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_no_banner;
    }

    @Override
    public TextView getTitleView() {
        return adView.findViewById(R.id.title);
    }

    @Override
    public TextView getSubTitleView() {
        return adView.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return adView.findViewById(R.id.icon);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // There is no separate banner area, so the root ad view is returned.
        return adView;
    }

    @Override
    public TextView getButtonView() {
        return adView.findViewById(R.id.btn);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Only the button is the click target, not the whole ad.
        return getButtonView();
    }

    @Override
    public ImageView getAdTagView() {
        return adView.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseButton() {
        // Non-null here, so NativeAdView wires its close handling for this layout.
        return adView.findViewById(R.id.close_btn);
    }

    @Override
    public void setNativeDate(BaseAdItem<?> nativeAd) {
        super.setNativeDate(nativeAd);
    }

    /**
     * Left empty because there is no banner to render.
     */
    @Override
    public void bindBanner() {
    }
}
