package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collections;

/**
 * 信息流原生广告的渲染：把广告的标题和素材放进广告容器，交给广告 SDK 统计曝光和点击
 */
public abstract class NativeAdRenderer implements AdRenderer {
    protected final NativeResponse response;
    protected final AdLoader.LoaderListener listener;
    private AdShowCallback showCallback;

    protected NativeAdRenderer(NativeResponse response, AdLoader.LoaderListener listener) {
        this.response = response;
        this.listener = listener;
    }

    /** the ad is to be shown; the callback hears of its exposure and clicks */
    public void show(AdShowCallback callback) {
        this.showCallback = callback;
    }

    /** puts the ad's title and creative into the ad view */
    public void render(ViewGroup adView) {
        Context context = adView.getContext();
        BaiduNativeAd ad = new BaiduNativeAd(response, null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        layout.addView(title);
        layout.addView(createCreativeView(context, ad));
        adView.removeAllViews();
        adView.addView(layout);
        ad.setInteractionListener(showCallback);
        ad.registerViews(adView, Collections.singletonList(layout));
    }

    /** the ad's image or video */
    protected abstract View createCreativeView(Context context, BaiduNativeAd ad);
}
