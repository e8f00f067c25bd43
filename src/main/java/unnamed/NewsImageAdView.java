/*
 * Large-image template layout that shows only a title and one image container. It returns no close
 * button, so NativeAdView adds no close handler, and the image container doubles as the click
 * target.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.syhsdk.router.a.AdvancedBannerRender;
import com.yao.guang.R;

/**
 * 模板渲染信息流广告
 * <p>
 * 图片位置大图
 */
public class NewsImageAdView extends NativeAdView {

    public NewsImageAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_13;
    }

    @Override
    public TextView getTitleView() {
        return adView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return adView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getButtonView() {
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        // Non-null only if the layout contains news_single_img, as the NonNull annotation expects.
        return getBannerContainer();
    }

    @Override
    public ImageView getAdTagView() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    public void bindBanner() {
        // Renders the banner into the image container found in the current layout.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}
