/*
 * Wraps an ad loader from the component provider and adds a load timeout, a one-shot tip text or
 * tip dialog on show, and a per-position show counter. All but one constructor wrap the caller's
 * callback in ForwardingAdListener, and every loader event passes through it. That listener shares
 * the handler, timedOut, tipText and pendingDialog fields with the outer controller.
 * loadWithTimeout arms the handler before loading, and the show methods store tip state before
 * calling show so onAdShowed can consume it. In debug mode several entry points skip the real
 * loader and replay callbacks after a delay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.AdTipView;
import com.syvetor.drama.debug.DramaDebug;
import com.syvetor.web.view.webdialog.TipDialog;

// 广告加载控制器
public class AdLoadController {
    /**
     * The loader that every public method delegates to; it is fixed at construction.
     */
    private final AdComponent adLoader;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that builds the
     * controller. Only the load timeout is posted here, and each load, show and load result clears
     * it with removeCallbacksAndMessages(null).
     */
    private Handler handler = new Handler();
    // set when the load timeout fired, so the late load result is swallowed once
    private boolean timedOut = false;

    /**
     * Dialog settings waiting for the next onAdShowed; that call shows them once and then sets
     * this back to null.
     */
    private TipDialog.DialogConfig pendingDialog = null;
    /**
     * Tip text for the next onAdShowed, which clears it after use; show() with no arguments passes
     * the current value back in.
     */
    private String tipText;
    /**
     * Stays null when the controller is built from request params alone, so the delayed notify
     * helpers and the timeout then report nothing.
     */
    private ForwardingAdListener listener;

    /**
     * Replays a failure through the forwarding listener, so the caller's onAdFailed runs with a
     * decrypted message; used by the second debug branch of loadWithTimeout.
     */
    private void notifyFailedDelayed() {
        AdListenerAdapter next = listener;
        if (next != null) {
            next.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only preloads, and only when AppSettings reports enabled and not blocked; nothing is shown
     * here.
     */
    public void showIfReady() {
        if (AppSettings.getInstance().isEnabledAndNotBlocked()) {
            adLoader.preload();
        }
    }

    public PriceQuote getAdInfo() {
        return adLoader.getPriceQuote();
    }

    public AdRequestBuilder getRequestParams() {
        return adLoader.getRequestParams();
    }


    public void release() {
        adLoader.destroy();
    }

    public void loadDefault() {
        loadWithTimeout(5000);
    }

    public boolean isReady() {
        return adLoader.isReady();
    }

    /**
     * Replaces the forwarding listener and registers it on the request params, not through
     * adLoader.setAdListener as the constructors do. Tip and dialog state survive the swap because
     * they live in the outer fields.
     */
    public void setAdListener(AdListenerAdapter adListenerAdapter) {
        listener = new ForwardingAdListener(adLoader, adListenerAdapter);
        adLoader.getRequestParams().setAdListener(listener);
    }

    public void pause() {
        adLoader.pause();
    }


    /**
     * Inner (non-static) so it can read and write the controller's handler, timedOut, tipText and
     * pendingDialog. Most events are passed to the delegate unchanged after the super call.
     */
    public class ForwardingAdListener extends AdListenerAdapter {
        private final AdListenerAdapter delegate;
        private final AdComponent adComponent;

        public ForwardingAdListener(AdComponent adLoader, AdListenerAdapter delegate) {
            this.adComponent = adLoader;
            this.delegate = delegate;

        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // A real result arrived, so the pending timeout must not fire. If the timeout already
            // fired, the caller was told onAdFailed, so the flag is reset and this late success is
            // dropped. Example: loadDefault arms 5000 ms, the ad loads at 6000 ms, and the caller
            // sees only the failure.
            handler.removeCallbacksAndMessages(null);
            if (timedOut) {
                timedOut = false;
            } else {
                delegate.onAdLoaded();
            }
        }

        @Override
        public void onAdShowed() {
            super.onAdShowed();
            // Counts a show against the position id when one is set; both null checks guard the
            // request params lookup.
            if (adComponent.getRequestParams() != null && adComponent.getRequestParams().getPositionId() != null) {
                SettingsStore.instance.incrementCounter(adComponent.getRequestParams().getPositionId());
            }
            // The tip and the dialog are each cleared even when there is no top activity, so
            // stored state never carries over to a later show.
            if (!TextUtils.isEmpty(tipText)) {
                Activity top;
                top = ActivityUtils.getTopActivity();
                if (top != null) {
                    AdTipView tipView = new AdTipView(top);
                    tipView.showTip(AdLoadController.this.getRequestParams().getPositionId(), tipText, null);
                    tipView.markShown(AdLoadController.this.getRequestParams().getPositionId());
                }
                tipText = null;
            }
            if (pendingDialog != null) {
                Activity ctx = ActivityUtils.getTopActivity();
                if (ctx != null) {
                    TipDialog dialog = new TipDialog(ctx);
                    dialog.show(pendingDialog);
                }
                pendingDialog = null;
            }

            // The delegate is told last, after the tip and dialog are up.
            delegate.onAdShowed();
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            delegate.onAdClicked();
        }

        @Override
        public void onAdFailed(String error) {
            super.onAdFailed(error);
            // Same rule as onAdLoaded: a failure arriving after the timeout already reported one
            // is dropped, and the flag is reset for the next load.
            handler.removeCallbacksAndMessages(null);
            if (timedOut) {
                timedOut = false;
            } else {
                delegate.onAdFailed(error);
            }
        }

        @Override
        public void onStimulateSuccess() {
            super.onStimulateSuccess();
            delegate.onStimulateSuccess();
        }

        @Override
        public void onRewardFinished() {
            super.onRewardFinished();
            delegate.onRewardFinished();
        }

        @Override
        public void onAdShowFailed(IdNameEntry error) {
            super.onAdShowFailed(error);
            delegate.onAdShowFailed(error);
        }

        @Override
        public void onSkippedVideo() {
            super.onSkippedVideo();
            delegate.onSkippedVideo();
        }

        @Override
        public void onRewardVerified() {
            super.onRewardVerified();
            delegate.onRewardVerified();
        }

        @Override
        public void onAdExposed() {
            super.onAdExposed();
            delegate.onAdExposed();
        }

        @Override
        public void onVideoFinished() {
            super.onVideoFinished();
            delegate.onVideoFinished();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            delegate.onAdClosed();
        }
    }

    private void notifyReadyDelayed() {
        AdListenerAdapter next = listener;
        if (next != null) {
            next.onAdLoaded();
        }
    }

    /**
     * Clears any pending load timeout so it cannot report a failure during the show. In debug mode
     * with the matching stored value, the ad is skipped and a show plus a close are replayed.
     * Otherwise a dialog config with timeout -1 and the given tip is queued for onAdShowed, and
     * tipText is left as it was.
     */
    public void showDialogWithTip(Activity ctx, String text) {
        handler.removeCallbacksAndMessages(null);
        if (DebugConfig.isDebugMode()) {
            String mode = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (mode.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                MainThreadRunner.runDelayed(
                        this::notifyFailedAfterFailed, 1
                );
                return;
            }
        }

        TipDialog.DialogConfig config = new TipDialog.DialogConfig();
        pendingDialog = config;
        pendingDialog.timeout = -1;
        pendingDialog.tip = text;
        adLoader.show(ctx);
    }


    /**
     * Clears the pending timeout, stores the tip for onAdShowed and shows the ad; a null text, as
     * passed by show(Activity), means no tip. The debug branch replays a show and a close without
     * loading.
     */
    public void showWithTip(Activity ctx, String text) {
        handler.removeCallbacksAndMessages(null);
        if (DebugConfig.isDebugMode()) {
            String mode = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (mode.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                MainThreadRunner.runDelayed(
                        this::notifyFailedWithTip, 1
                );
                return;
            }
        }
        tipText = text;
        adLoader.show(ctx);
    }
    /**
     * Builds request params from the context and position id, creates the loader, then attaches
     * the forwarding listener so every event passes through it.
     */
    public AdLoadController(Context ctx, String posId, AdListenerAdapter callback) {
        AdRequestBuilder params = new AdRequestBuilder();
        params.setContext(ctx);
        params.setPositionId(posId);
        adLoader = ComponentManager.Companion.getInstance().getAdProvider().createAdLoader(params);
        listener = new ForwardingAdListener(adLoader, callback);
        adLoader.setAdListener(listener);
    }

    public AdLoadController(Context ctx, String posId, ViewGroup container, AdListenerAdapter callback) {
        AdRequestBuilder params = new AdRequestBuilder();
        params.setContext(ctx);
        params.setPositionId(posId);
        params.setBannerContainer(container);
        adLoader = ComponentManager.Companion.getInstance().getAdProvider().createAdLoader(params);
        listener = new ForwardingAdListener(adLoader, callback);
        adLoader.setAdListener(listener);
    }

    public AdLoadController(AdRequestBuilder params, AdListenerAdapter callback) {
        adLoader = ComponentManager.Companion.getInstance().getAdProvider().createAdLoader(params);
        listener = new ForwardingAdListener(adLoader, callback);
        adLoader.setAdListener(listener);
    }

    /**
     * Leaves listener null; no events are forwarded until setAdListener is called.
     */
    public AdLoadController(AdRequestBuilder params) {
        adLoader = ComponentManager.Companion.getInstance().getAdProvider().createAdLoader(params);
    }

    public void show(Activity ctx) {
        showWithTip(ctx, null);
    }

    /**
     * Shows in the activity held by the request params, or null when there are none, and reuses
     * whatever tipText setTipText stored.
     */
    public void show() {
        showWithTip(getRequestParams() == null ? null : getRequestParams().getActivity(), tipText);
    }

    public void setTipText(Activity ctx, String text) {
        tipText = text;
    }

    /**
     * Goes through the forwarding listener, so a replayed show still increments the position
     * counter and consumes any stored tip or dialog before the close.
     */
    private void notifyFailedWithTip() {
        AdListenerAdapter next = listener;
        if (next != null) {
            next.onAdShowed();
            listener.onAdClosed();
        }
    }

    private void notifyFailedAfterFailed() {
        AdListenerAdapter next = listener;
        if (next != null) {
            next.onAdShowed();
            listener.onAdClosed();
        }
    }

    /**
     * Creates a separate loader just to preload, one that no controller owns. A positive delay
     * defers both creation and preload through MainThreadRunner; zero or a negative value runs
     * them at once.
     */
    public static void preload(AdRequestBuilder params, int extraPreloadDelay) {
        if (extraPreloadDelay > 0) {
            MainThreadRunner.runDelayed(
                    () -> ComponentManager.Companion.getInstance().getAdProvider().createAdLoader(params).preload(), extraPreloadDelay
            );
        } else {
            ComponentManager.Companion.getInstance().getAdProvider().createAdLoader(params).preload();
        }
    }

    public void onAdShown() {
        adLoader.onAdShown();
    }

    /**
     * Order matters here. Stale callbacks are cleared first, and the debug paths may return early
     * with a replayed result after 2000 (2e3). Then the flag is reset before the timeout is armed,
     * so a leftover true cannot swallow this load's result. The load itself starts last.
     */
    public void loadWithTimeout(long timeout) {
        handler.removeCallbacksAndMessages(null);
        if (DebugConfig.isDebugMode()) {
            String mode = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (mode.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                MainThreadRunner.runDelayed(
                        this::notifyReadyDelayed, (long) 2e3
                );
                return;
            }
        }
        // Reached only when the stored value does not match: with drama debug on, every load
        // reports failure after the same delay.
        if (DebugConfig.isDebugMode() && DramaDebug.isDebugEnabled()) {
            MainThreadRunner.runDelayed(
                    this::notifyFailedDelayed, (long) 2e3
            );
            return;
        }
        timedOut = false;
        // Handler.postDelayed counts in milliseconds, so loadDefault gives the loader five
        // seconds.
        handler.postDelayed(this::onTimeoutFired, timeout);
        adLoader.load();
    }

    /**
     * The failure is reported before timedOut is set, because the forwarding listener's onAdFailed
     * checks the flag; setting it first would swallow this timeout. Afterwards the flag makes that
     * listener drop the real result when it arrives.
     */
    private void onTimeoutFired() {
        AdListenerAdapter next = listener;
        if (next != null) {
            next.onAdFailed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        timedOut = true;
    }

    public void resume() {
        adLoader.resume();
    }


    /**
     * Like showDialogWithTip, but uses the caller's dialog config as given and also stores the tip
     * text, so onAdShowed can show both a tip view and a dialog.
     */
    public void showDialogWithConfig(Activity ctx, String text, TipDialog.DialogConfig config) {
        handler.removeCallbacksAndMessages(null);
        if (DebugConfig.isDebugMode()) {
            String mode = MediaPropertyStore.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (mode.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                MainThreadRunner.runDelayed(
                        this::notifyOnShow, 1
                );
                return;
            }
        }
        tipText = text;
        pendingDialog = config;
        adLoader.show(ctx);
    }

    /**
     * Replays a show and then a close through the forwarding listener for the debug path of
     * showDialogWithConfig.
     */
    private void notifyOnShow() {
        AdListenerAdapter next = listener;
        if (next != null) {
            next.onAdShowed();
            listener.onAdClosed();
        }
    }

}
