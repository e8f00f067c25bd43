package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

// Parameters of one ad request: the ad position, where it shows and who listens
public class AdRequestBuilder {
    private Context context;
    private Activity activity;
    private String positionId;
    private String position;
    private ViewGroup container;
    private ViewGroup adView;
    private BannerViewProvider viewFactory;
    private Object adParams;
    private boolean enabled;
    private AdListenerAdapter listener;

    public Context getContext() {
        return context != null ? context : activity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSlotId() {
        return positionId;
    }

    public void setSlotId(String slotId) {
        this.positionId = slotId;
    }

    public String getKey() {
        return positionId;
    }

    public void setKey(String key) {
        this.positionId = key;
    }

    public void setAdId(String adId) {
        this.positionId = adId;
    }

    public void setPlacement(String placement) {
        this.positionId = placement;
    }

    public void setPlacementId(String placementId) {
        this.positionId = placementId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getAdView() {
        return adView != null ? adView : container;
    }

    public void setAdView(ViewGroup adView) {
        this.adView = adView;
    }

    public BannerViewProvider getViewFactory() {
        return viewFactory;
    }

    public void setViewFactory(BannerViewProvider viewFactory) {
        this.viewFactory = viewFactory;
    }

    public Object getAdParams() {
        return adParams;
    }

    public void setAdParams(Object adParams) {
        this.adParams = adParams;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public AdListenerAdapter getListener() {
        return listener;
    }

    public void setAdListener(AdListenerAdapter listener) {
        this.listener = listener;
    }
}
