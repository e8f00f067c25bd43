package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 一条原生（自渲染）广告：广告源返回的数据 {@link #data}，素材、点击注册和曝光/点击通知
 */
public abstract class BaseAdItem<T> {

    /** 曝光和点击的接收方 */
    public interface InteractionListener {
        void onAdExposed();

        void onAdClicked();
    }

    protected final T data;
    protected List<String> imageUrls;
    private final AdCloseListener closeListener;
    private InteractionListener interactionListener;

    public BaseAdItem(T data, AdCloseListener closeListener) {
        this.data = data;
        this.closeListener = closeListener;
    }

    public AdCloseListener getCloseListener() {
        return closeListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    protected void onExposed() {
        if (interactionListener != null) {
            interactionListener.onAdExposed();
        }
    }

    protected void onClicked() {
        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getBrandName();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    public abstract boolean isDownloadAd();

    public abstract void registerViews(@NonNull ViewGroup container, @NonNull List<View> clickViews);

    public abstract void registerClickView(@NonNull ViewGroup container, @NonNull View clickView);

    public abstract View getAdView();

    public abstract void release();

    public int getLogoResId() {
        return 0;
    }

    public String getLogoUrl() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public String getSourceName() {
        return null;
    }

    public int getAdType() {
        return 0;
    }

    public String getExtraTag() {
        return null;
    }

    public String getExtraInfo() {
        return null;
    }
}
