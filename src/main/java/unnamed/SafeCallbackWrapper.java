/*
 * Forwards ad lifecycle callbacks to the listener taken from a DownloadRequestBuilder. Every
 * Throwable is caught so that a failing listener cannot break the caller, and each caught error
 * goes to the listener's handleError. showAd also builds and launches a show request from the
 * provider. It reads the provider without a null check, so calling it before setAdProvider ends in
 * handleError instead of showing anything. The other callbacks do nothing while no delegate is
 * set.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public final class SafeCallbackWrapper implements UpdateCheckCallback {

    private UpdateCheckCallback delegate;
    private DownloadRequestBuilder provider;

    @Override
    public void onAdReady() {
        try {
            if (delegate != null) {
                delegate.onAdReady();
            }
        } catch (Throwable throwable) {
            handleError(throwable);
        }
    }

    @Override
    public void onAdLoaded(DownloadItem data) {
        try {
            if (delegate != null) {
                delegate.onAdLoaded(data);
            }
        } catch (Throwable throwable) {
            handleError(throwable);
        }
    }

    @Override
    public void showAd(DownloadItem data) {
        try {
            if (delegate != null) {
                delegate.showAd(data);
            }

            // The show request is built even when no delegate is set. It receives both the
            // provider and the ad data before it is launched.
            AdShowRequest showRequest = provider.newShowRequest();
            showRequest.setProvider(provider);
            showRequest.setConfig(data);

            Activity activity = ActivityTracker.getInstance().getTopActivity();

            // Launch through the activity only when it is usable and the validator allows it
            if (ActivityUtils.isActivityAlive(activity) && provider.getValidator().isAllowed(data)) {
                ActivityUtils.startActivity(showRequest.buildIntent(activity));
            } else {
                // Reached when no live activity is on top or the validator refuses the data. The
                // request then shows itself without an activity intent.
                showRequest.show();
            }
        } catch (Throwable throwable) {
            handleError(throwable);
        }
    }

    @Override
    public void onAdComplete() {
        try {
            if (delegate != null) {
                delegate.onAdComplete();
            }
        } catch (Throwable throwable) {
            handleError(throwable);
        }
    }

    @Override
    public void onAdDismissed() {
        try {
            if (delegate != null) {
                delegate.onAdDismissed();
            }
        } catch (Throwable throwable) {
            handleError(throwable);
        }
    }

    /**
     * The delegate is captured once here, so a listener set on the provider later is not seen. A
     * null provider throws here, outside any catch.
     */
    public void setAdProvider(DownloadRequestBuilder provider) {
        this.provider = provider;
        this.delegate = provider.getListener();
    }

    /**
     * The inner catch keeps an error from the delegate's own handler from escaping. That error is
     * only printed and never passed back into handleError, which prevents endless recursion.
     */
    @Override
    public void handleError(Throwable throwable) {
        try {
            if (delegate != null) {
                delegate.handleError(throwable);
            }
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
    }
}
