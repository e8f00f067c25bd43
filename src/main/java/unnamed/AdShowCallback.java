package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告展示时的回调：曝光告诉广告 SDK 的监听，曝光和点击也转给另一个接收方（可为空）
 */
public class AdShowCallback implements BaseAdItem.InteractionListener {
    private final AdLoader.LoaderListener listener;
    private final BaseAdItem.InteractionListener interactionListener;

    public AdShowCallback(AdLoader.LoaderListener listener, BaseAdItem.InteractionListener interactionListener) {
        this.listener = listener;
        this.interactionListener = interactionListener;
    }

    /** the ad is exposed */
    public void onShow() {
        if (listener != null) {
            listener.onAdShowed();
        }
        if (interactionListener != null) {
            interactionListener.onAdExposed();
        }
    }

    @Override
    public void onAdExposed() {
        onShow();
    }

    @Override
    public void onAdClicked() {
        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }
}
