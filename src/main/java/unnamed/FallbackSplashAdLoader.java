/*
 * Loads a primary splash ad and, when a second id is given, a fallback ad at the same time into
 * the same container, then reports a single outcome to an AdCallback. Both ads' provider listeners
 * forward into one shared AdListener built in loadAd. That listener uses the lock and the finished
 * and timedOut flags so that a loaded report and a timeout report are never both delivered.
 * scheduleTimeout posts main-thread tasks that release a waiting fallback near the deadline and
 * report a timeout later. showAd picks the splash ad, the fallback, or whichever has the higher
 * eCPM, shows it, and schedules its close. No flag is ever reset, so each instance handles one
 * load cycle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FallbackSplashAdLoader {

    public final String tag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private AdCallback callback;
    // 开屏广告 广告
    private AdComponent splashAd;
    // 兜底广告
    private AdComponent fallbackAd;
    // 当前展示的广告
    private AdComponent currentAd;
    // 缓存超时时间
    private int cachedTimeout = -1;
    // 已计时的秒数
    private final AtomicInteger elapsedSeconds = new AtomicInteger(-1);


    private AdListener listener;

    /**
     * Set only after callback.onAdLoaded has actually been called. onTimeout reads it under the
     * lock to decide whether a timeout still matters.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set when the splash ad reports onPrimaryLoaded. showAd uses it to consider the splash ad
     * first.
     */
    private final AtomicBoolean splashLoaded = new AtomicBoolean(false);

    /**
     * Set when the fallback ad reports onPrimaryLoaded. showAd and updateElapsed read it to see
     * whether the fallback can be used.
     */
    private final AtomicBoolean primaryReady = new AtomicBoolean(false);
    /**
     * Set when the splash ad's load fails. It is written before the shared onAdFailed runs,
     * because that method reads it.
     */
    private final AtomicBoolean loadFailed = new AtomicBoolean(false);
    private final AtomicBoolean fallbackFailed = new AtomicBoolean(false);
    /**
     * Set by onTimeout when nothing has finished. After that, every later onAdLoaded call does
     * nothing.
     */
    private final AtomicBoolean timedOut = new AtomicBoolean(false);
    /**
     * Guards the check-then-set pairs in onAdLoaded and onTimeout, so at most one of
     * callback.onAdLoaded and callback.onAdTimeout is delivered.
     */
    private final Object lock = new Object();
    private final AtomicBoolean hasFallbackId = new AtomicBoolean(false);

    /**
     * Holds the two tasks posted by scheduleTimeout. cancelTimeout clears this handler only.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the task that closes the shown ad after it expires. Several splash listener events
     * clear it; the fallback listener never touches it.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the smaller of the configured seconds converted to ms and the server timeout. For
     * example, 5 s gives 5000, and against a server value of 3000 the result is 3000; 2 s gives
     * 2000 against 3000, so the result is 2000.
     */
    private int computeTimeoutMillis() {
        int originTimeoutMillis = getConfiguredTimeout() * 1000;
        int serverTimeoutMillis = TimeoutConfig.getInstance().getTimeoutMs();
        if (originTimeoutMillis >= serverTimeoutMillis) {
            // 服务器配置的超时时间小于业务方传入的
            originTimeoutMillis = serverTimeoutMillis;
        }
        return originTimeoutMillis;
    }


    /**
     * Builds the listener shared by both ads, records whether a fallback id exists, then starts
     * the splash load and, if there is a fallback id, the fallback load.
     */
    public void loadAd(@NonNull final Context context,
                       @NonNull final String splashAdId,
                       @Nullable final String splashFallbackAdId,
                       @NonNull final ViewGroup container) {
        // Single target for both ads' events, so the loaded, no-fill and status logic sees both
        // ads through shared fields.
        listener = new AdListener() {

            public boolean clicked = false;

            // Ready, status and shown events all end here and reach the callback as onAdStatus
            // with the ad's current availability.
            private void dispatchStatus(boolean ready) {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                if (callback != null) {
                    callback.onAdStatus(ready);
                }
            }

            @Override
            public void onAdDismissed() {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }

            @Override
            public void onAdStatus(boolean ready) {
                dispatchStatus(ready);
            }

            @Override
            public void onAdReady(boolean ready) {
                dispatchStatus(ready);
            }

            @Override
            public void onAdShown(boolean ready) {
                dispatchStatus(ready);
            }

            // Both ads' onAdExposed handlers route here, so the callback hears about exposure as
            // onAdCompleted.
            @Override
            public void onAdExpired() {
                if (callback != null) {
                    callback.onAdCompleted();
                }
            }

            @Override
            public void onAdClicked() {
                clicked = true;
            }

            // With a fallback id, no-fill is reported only when both loads have failed. A single
            // failure instead checks whether the other ad is already usable.
            @Override
            public void onAdFailed(String message) {
                if (hasFallbackId.get()) {
                    if (loadFailed.get() && fallbackFailed.get()) {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        String logMessage = StringDecoder.decode(new byte[]{},
                                new byte[]{}) + message;
                        cancelTimeout();
                        if (callback != null) {
                            callback.onAdNoFill();
                        }
                    } else {
                        // If the other ad has already loaded, report loaded now. For example, a
                        // fallback that loaded early and is waiting for the deadline is released
                        // at once when the splash ad fails.
                        if (splashLoaded.get() || primaryReady.get()) {
                            onAdLoaded();
                        }
                    }
                } else {
                    // Without a fallback id, the splash failure alone is enough, since loadFailed
                    // was set just before this call.
                    if (loadFailed.get()) {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        String logMessage = StringDecoder.decode(new byte[]{},
                                new byte[]{}) + message;
                        cancelTimeout();
                        if (callback != null) {
                            callback.onAdNoFill();
                        }
                    }
                }
            }

            // Does nothing after a timeout. Otherwise it cancels the scheduled tasks and delivers
            // onAdLoaded once. If the callback is null, finished stays false, so a later call can
            // still deliver.
            @Override
            public void onAdLoaded() {
                synchronized (lock) {
                    if (!timedOut.get()) {
                        cancelTimeout();
                        if (callback != null) {
                            if (!finished.get()) {
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                callback.onAdLoaded();
                                finished.set(true);
                            }
                        }
                    }
                }
            }
        };

        // Set before either load starts, because onAdFailed reads it to decide whether one failure
        // is enough for no-fill.
        if (!TextUtils.isEmpty(splashFallbackAdId)) {
            hasFallbackId.set(true);
        }
        loadSplashAd(context, splashAdId, container, listener);

        if (hasFallbackId.get()) {
            loadFallbackAd(context, splashFallbackAdId, container, listener);
        }
    }

    /**
     * Creates the splash component through the provider and maps its events onto the shared
     * listener, then starts loading it.
     */
    private void loadSplashAd(final Context context, final String adId, final ViewGroup container,
                              @NonNull final AdListener listener) {
        final AdRequestBuilder builder = new AdRequestBuilder();
        builder.setContext(context);
        builder.setAdId(adId);
        builder.setContainer(container);
        builder.setEnabled(true);
        builder.setPosition(StringDecoder.decode(new byte[]{},
                new byte[]{}));

        splashAd = ComponentManager.Companion.getInstance().getAdProvider()
                .createAd(builder, new AdLoadListener() {
                    // splashAd is assigned only after createAd returns, so any event that fires
                    // during createAd sees null here and reports false.
                    private boolean isAdReady() {
                        return  splashAd != null && splashAd.getAdInfo() != null &&
                                ComponentManager.Companion.getInstance().getAdProvider()
                                        .isAdAvailable(splashAd.getAdInfo().getId());
                    }

                    @Override
                    public void onAdReady() {
                        timeoutHandler.removeCallbacksAndMessages(null);
                        listener.onAdReady(isAdReady());
                    }

                    @Override
                    public void onPrimaryLoaded() {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        // Flag set before forwarding, so showAd can choose this ad. Unlike the
                        // fallback, the splash ad reports loaded immediately.
                        splashLoaded.set(true);
                        listener.onAdLoaded();
                    }

                    @Override
                    public void onAdStatus() {
                        timeoutHandler.removeCallbacksAndMessages(null);
                        listener.onAdStatus(isAdReady());
                    }

                    @Override
                    public void onAdFailed(String message) {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        String logMessage = StringDecoder.decode(new byte[]{},
                                new byte[]{}) + message;
                        timeoutHandler.removeCallbacksAndMessages(null);
                        loadFailed.set(true);
                        listener.onAdFailed(message);
                    }

                    @Override
                    public void onAdShown() {
                        // Clears the scheduleTimeout tasks through handler, not the pending expiry
                        // on timeoutHandler.
                        cancelTimeout();
                        listener.onAdShown(isAdReady());
                    }

                    @Override
                    public void onAdExposed() {
                        super.onAdExposed();

                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        listener.onAdExpired();

                    }

                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                    }

                    // An error from the splash ad reaches the callback as a dismissal, not as a
                    // failure.
                    @Override
                    public void onAdError(IdNameEntry ecpmMatch) {
                        super.onAdError(ecpmMatch);
                        timeoutHandler.removeCallbacksAndMessages(null);
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        String logMessage = StringDecoder.decode(new byte[]{},
                                new byte[]{}) + ecpmMatch.getName()
                                + StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        listener.onAdDismissed();
                    }
                });
        String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        startAd(splashAd);
    }

    /**
     * Same request shape as the splash load. The difference is that a loaded fallback is held back
     * until the deadline, and its events never clear timeoutHandler.
     */
    private void loadFallbackAd(final Context context, final String adId, final ViewGroup container,
                                AdListener listener) {
        final AdRequestBuilder builder = new AdRequestBuilder();
        builder.setContext(context);
        builder.setAdId(adId);
        builder.setContainer(container);
        builder.setEnabled(true);
        builder.setPosition(StringDecoder.decode(new byte[]{},
                new byte[]{}));

        fallbackAd = ComponentManager.Companion.getInstance().getAdProvider().createAd(builder,
                new AdLoadListener() {
                    private boolean isAdReady() {
                        return  fallbackAd != null && fallbackAd.getAdInfo() != null &&
                                ComponentManager.Companion.getInstance().getAdProvider()
                                        .isAdAvailable(fallbackAd.getAdInfo().getId());
                    }

                    @Override
                    public void onAdReady() {
                        listener.onAdReady(isAdReady());
                    }

                    @Override
                    public void onPrimaryLoaded() {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        primaryReady.set(true);
                        // Reports loaded only once the deadline has passed. For example, with a
                        // deadline of 3000 and elapsedSeconds still -1, -1000 < 3000, so it waits.
                        // After updateElapsed(3000), the value 3 gives 3000 >= 3000.
                        if ((elapsedSeconds.get() * 1000) >= computeTimeoutMillis()) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdStatus() {
                        listener.onAdStatus(isAdReady());
                    }

                    @Override
                    public void onAdFailed(String message) {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        String logMessage = StringDecoder.decode(new byte[]{},
                                new byte[]{}) + message;
                        // Written before forwarding, so onAdFailed can see whether both ads have
                        // failed.
                        fallbackFailed.set(true);
                        listener.onAdFailed(message);
                    }

                    @Override
                    public void onAdShown() {
                        listener.onAdShown(isAdReady());
                    }

                    @Override
                    public void onAdExposed() {
                        super.onAdExposed();
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        listener.onAdExpired();
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                    }
                });
        String logMessage = StringDecoder.decode(new byte[]{},
                new byte[]{}) + adId;
        startAd(fallbackAd);
    }

    //开始加载广告（在这里调用广告的preLoad和load）
    private void startAd(AdComponent adComponent) {
        adComponent.preload();//preLoad
        adComponent.load();//load
    }

    /**
     * After destroy, showAd finds both references null and shows nothing, even if the loaded flags
     * are still true.
     */
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        if (fallbackAd != null) {
            fallbackAd.destroy();
            fallbackAd = null;
        }
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * Removes both scheduleTimeout tasks. The expiry task on timeoutHandler is left in place.
     */
    public void cancelTimeout() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Chooses the splash ad when it loaded and the fallback when only it loaded. When both loaded,
     * the fallback wins only on a strictly higher eCPM: 1.2 against 1.5 picks the fallback, while
     * a tie keeps the splash ad.
     */
    public void showAd(Activity activity) {
        // Reset first, so a call with nothing loaded leaves getCurrentAd returning null.
        currentAd = null;

        if (splashLoaded.get()) {
            currentAd = splashAd;
        }

        if (primaryReady.get()) {
            if (currentAd == null) {
                currentAd = fallbackAd;
                String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + computeTimeoutMillis()
                        + StringDecoder.decode(new byte[]{},
                        new byte[]{});
            } else {
                double splashRatio = currentAd.getAdInfo().getEcpm();
                double fallbackRatio = fallbackAd.getAdInfo().getEcpm();
                String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + splashRatio
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + fallbackRatio;
                if (fallbackRatio > splashRatio) {
                    currentAd = fallbackAd;
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                }
            }
        }

        if (currentAd != null) {
            currentAd.prepareShow();
            currentAd.show(activity);
            String name = "";
            if (currentAd.getAdInfo() != null) {
                name = currentAd.getAdInfo().getSourceName();
            }
            String logMessage = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + name;


            // The interval is in seconds, and -1 turns expiry off. For example, 30 posts a close
            // after 30000 ms, replacing any earlier expiry task.
            int expiredTime = TimeoutConfig.getInstance().getInterval();
            //这里是说广告多久过期。 通过服务器配置
            if (expiredTime != -1) {
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler.postDelayed(() -> onCurrentAdExpired(expiredTime), expiredTime * 1000L);
            } else {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }

        } else {
            // Nothing was shown, so any expiry left from an earlier show is dropped.
            timeoutHandler.removeCallbacksAndMessages(null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Closes whichever ad is current when the delay ends, which is the one that showAd last chose.
     */
    private void onCurrentAdExpired(int expiredTime) {
        String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + expiredTime
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        if (currentAd != null) {
            currentAd.close();
        }
    }


    /**
     * Outward events for the caller. onAdNoFill comes from failures, onAdTimeout from onTimeout,
     * and onAdCompleted from ad exposure.
     */
    public interface AdCallback {
        void onAdLoaded();

        void onAdStatus(boolean ready);

        void onAdTimeout();

        void onAdNoFill();

        void onAdCompleted();

        void onAdDismissed();
    }

    /**
     * Internal funnel that both ads' provider listeners call into.
     */
    public interface AdListener {
        void onAdReady(boolean b);

        void onAdShown(boolean b);

        void onAdStatus(boolean b);

        void onAdExpired();

        void onAdClicked();

        void onAdFailed(String msg);

        void onAdLoaded();

        void onAdDismissed();
    }

    /**
     * Posts an elapsed marker 10 ms before the computed deadline, then the timeout at the raw
     * server value. For example, configured 2 s with server 3000 gives a marker at 1990 ms, which
     * releases a ready fallback, and a timeout at 3000 ms that only matters if nothing finished. A
     * deadline of 0 or less posts no marker.
     */
    public void scheduleTimeout() {
        cancelTimeout();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        //参数模块
        final int timeoutMs = TimeoutConfig.getInstance().getTimeoutMs();
        final int targetMs = computeTimeoutMillis();
        if (targetMs > 0) {
            handler.postDelayed(() -> updateElapsed(targetMs), targetMs - 10);
        }
        handler.postDelayed(() -> onTimeout(timeoutMs), timeoutMs);
    }

    /**
     * Stores whole seconds, so 3000 becomes 3. If the fallback is already loaded, it reports
     * loaded now, because its own load event found the deadline not yet reached.
     */
    private void updateElapsed(int milliseconds) {
        String logMessage = StringDecoder.decode(new byte[]{},
                new byte[]{}) + milliseconds + StringDecoder.decode(new byte[]{}, new byte[]{});
        elapsedSeconds.set(milliseconds / 1000);
        if (primaryReady.get()) {
            listener.onAdLoaded();
        }
    }

    /**
     * Also sets elapsedSeconds, so a fallback that loads later passes its deadline check. timedOut
     * then makes that onAdLoaded call do nothing.
     */
    private void onTimeout(int timeoutMs) {
        elapsedSeconds.set(timeoutMs / 1000);
        String logMessage = StringDecoder.decode(new byte[]{},
                new byte[]{}) + elapsedSeconds.get() + StringDecoder.decode(new byte[]{},
                new byte[]{});
        synchronized (lock) {
            if (!finished.get()) {
                timedOut.set(true);
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                if (callback != null) {
                    callback.onAdTimeout();
                }
            }
        }
    }

    /**
     * Reads the configured value in seconds once and caches it. If the source returns -1, the
     * cache stays empty and the value is read again on the next call.
     */
    public int getConfiguredTimeout() {
        if (cachedTimeout == -1) {
            cachedTimeout = SplashTimeoutConfig.getInstance().getTimeout();
        }
        return cachedTimeout;
    }

    /**
     * Null until showAd picks an ad, and null again after a showAd call that finds nothing loaded.
     */
    public AdComponent getCurrentAd() {
        return currentAd;
    }

    /**
     * Config bean whose fields are filled from JSON by fastjson under the names given in the
     * annotations.
     */
    public static class AdConfig {

        @JSONField(name = "userGroup")
        public String userGroup;

        @JSONField(name = "timeout")
        public int timeout;


        /**
         * Returns null when userGroup is unset. Otherwise it splits the string with String.split,
         * using the pattern that StringDecoder returns as the regex.
         */
        public String[] getUserGroups() {
            if (userGroup != null) {
                return userGroup.split(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return null;
        }
    }
}
