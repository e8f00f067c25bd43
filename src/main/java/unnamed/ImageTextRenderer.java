package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 图文类型信息流广告：标题和第一张图片
 */
public class ImageTextRenderer extends NativeAdRenderer {

    public ImageTextRenderer(NativeResponse response, AdLoader.LoaderListener listener) {
        super(response, listener);
    }

    @Override
    protected View createCreativeView(Context context, BaiduNativeAd ad) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        List<String> urls = ad.getImageUrls();
        if (!urls.isEmpty()) {
            Glide.with(image).load(urls.get(0)).into(image);
        }
        return image;
    }
}
