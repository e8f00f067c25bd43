package unnamed;

import android.content.Context;
import android.view.ViewGroup;

// Where and how an ad shows: its container, the factory of its views and extra parameters
public class SplashAdConfig {
    public interface RenderFactory {
        BaseAdView create(int viewType, Context context, ViewGroup container, AdRenderer renderer);
    }

    private ViewGroup adView;
    private RenderFactory renderFactory;
    private Object adParams;

    public ViewGroup getAdView() {
        return adView;
    }

    public void setAdView(ViewGroup adView) {
        this.adView = adView;
    }

    public RenderFactory getRenderFactory() {
        return renderFactory;
    }

    public void setRenderFactory(RenderFactory renderFactory) {
        this.renderFactory = renderFactory;
    }

    public Object getAdParams() {
        return adParams;
    }

    public void setAdParams(Object adParams) {
        this.adParams = adParams;
    }
}
