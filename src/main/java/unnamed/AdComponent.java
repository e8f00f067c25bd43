package unnamed;

import android.app.Activity;

// One ad of one position, as the app drives it; the ad layer under it implements the abstract steps
public abstract class AdComponent {
    protected final AdRequestBuilder requestBuilder;

    public AdComponent(AdRequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    protected abstract void loadAd();

    protected abstract void loadAdAsync();

    protected abstract void showAd(Activity activity, AdRequestBuilder requestBuilder);

    protected abstract void refreshAd();

    protected abstract void resumeAd(Activity activity);

    protected abstract void pauseAd(Activity activity);

    protected abstract boolean isAdReady();

    public abstract PriceQuote getAdInfo();

    protected abstract void onResume();

    protected abstract void onPause();

    protected abstract void onDestroy();

    public void load() {
        loadAd();
    }

    public void preload() {
        loadAdAsync();
    }

    // called right before show(); this layer has nothing to set up
    public void prepareShow() {
    }

    public void show(Activity activity) {
        showAd(activity, requestBuilder);
    }

    public void display(Activity activity) {
        show(activity);
    }

    // the ad was shown elsewhere: bring it back over the given activity
    public void onAdShown() {
        resumeAd(requestBuilder.getActivity());
    }

    public void dismiss() {
        pauseAd(requestBuilder.getActivity());
    }

    public void refresh() {
        refreshAd();
    }

    public boolean isReady() {
        return isAdReady();
    }

    public PriceQuote getPriceQuote() {
        return getAdInfo();
    }

    public AdRequestBuilder getRequestParams() {
        return requestBuilder;
    }

    public AdRequestBuilder getRequest() {
        return requestBuilder;
    }

    public void setAdListener(AdListenerAdapter listener) {
        requestBuilder.setAdListener(listener);
    }

    public void setListener(AdListenerAdapter listener) {
        setAdListener(listener);
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    public void destroy() {
        onDestroy();
    }

    public void cancel() {
        onDestroy();
    }

    public void close() {
        onDestroy();
    }
}
