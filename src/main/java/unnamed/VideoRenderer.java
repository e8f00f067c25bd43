package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 视频类型信息流广告：标题和视频，视频放完告诉监听
 */
public class VideoRenderer extends NativeAdRenderer {
    private final Context context;
    private Activity activity;

    public VideoRenderer(Context context, NativeResponse response, AdLoader.LoaderListener listener) {
        super(response, listener);
        this.context = context;
    }

    /** the video plays in this activity */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View createCreativeView(Context viewContext, BaiduNativeAd ad) {
        VideoView video = new VideoView(activity != null ? activity : context);
        video.setVideoURI(Uri.parse(response.getVideoUrl()));
        video.setOnCompletionListener(player -> {
            if (listener != null) {
                listener.onRewardFinish();
            }
        });
        video.start();
        return video;
    }
}
