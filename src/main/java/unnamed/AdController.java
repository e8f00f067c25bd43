/*
 * Wraps a SplashAdLoader and fans its events out to two kinds of receivers: one replaceable
 * primary listener, and any number of extra ones added through addListener. The loader is given an
 * internal listener whose callbacks notify the primary listener first, then every added one in
 * insertion order. start and stop go through AdLoadManager before touching the loader. All other
 * public methods delegate directly to the loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdController {

    /**
     * Assigned last in the four-argument constructor, after the forwarding listener it receives
     * has been built; every delegating method reads it.
     */
    private final SplashAdLoader loader;

    /**
     * Extra listeners from addListener. Copy-on-write means each forwarding loop iterates a
     * snapshot, so adding a listener during a callback does not disturb the loop in progress. This
     * class has no way to remove them.
     */
    private final List<AdEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by start and cleared by stop before AdLoadManager answers, so it records the calls made,
     * not whether the loader actually started.
     */
    private boolean started = false;

    /**
     * Primary listener; null is allowed and is skipped by every forwarding callback.
     */
    private AdEventListener listener;

    /**
     * Uses a default SplashAdConfig and no primary listener.
     */
    public AdController(Context context, @NonNull AdSlot adSlot) {
        this(context, adSlot, new SplashAdConfig(), null);
    }

    public AdController(Context context, @NonNull AdSlot adSlot, SplashAdConfig splashAdConfig) {
        this(context, adSlot, splashAdConfig, null);
    }

    /**
     * The forwarding listener has to exist before the loader, because it is passed into the
     * loader's constructor as its event sink.
     */
    public AdController(Context context, @NonNull AdSlot adSlot, SplashAdConfig splashAdConfig, AdEventListener eventListener) {
        this.listener = eventListener;
        AdEventListener internalListener = new AdEventListener() {
            @Override
            public void onAdLoaded() {
                // builds the log tag and message; nothing is written
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = AdController.this.loader.getSlotId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // Extra listeners run after the primary one. Nothing catches here, so a listener
                // that throws stops delivery to the ones after it.
                for (AdEventListener li : listeners) {
                    li.onAdLoaded();
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                for (AdEventListener li : listeners) {
                    li.onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
                for (AdEventListener li : listeners) {
                    li.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
                for (AdEventListener li : listeners) {
                    li.onAdClosed();
                }
            }

            @Override
            public void onAdError(AdError adError) {
                if (listener != null) {
                    listener.onAdError(adError);
                }
                for (AdEventListener li : listeners) {
                    li.onAdError(adError);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // builds the log tag and message; nothing is written
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = AdController.this.loader.getSlotId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (listener != null) {
                    listener.onAdFailed(msg);
                }
                for (AdEventListener li : listeners) {
                    li.onAdFailed(msg);
                }
            }

            // Data, warning and progress events end here and reach no listener.
            @Override
            public void onAdData(AdData adData) {
            }

            @Override
            public void onAdWarning(AdError adError) {
            }

            @Override
            public void onAdPlay() {
                if (listener != null) {
                    listener.onAdPlay();
                }
                for (AdEventListener li : listeners) {
                    li.onAdPlay();
                }
            }

            @Override
            public void onAdProgress() {
            }

            @Override
            public void onAdEnd() {
                if (listener != null) {
                    listener.onAdEnd();
                }
                for (AdEventListener li : listeners) {
                    li.onAdEnd();
                }
            }

            @Override
            public void onAdImpression() {
                if (listener != null) {
                    listener.onAdImpression();
                }
                for (AdEventListener li : listeners) {
                    li.onAdImpression();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
                for (AdEventListener li : listeners) {
                    li.onSkippedVideo();
                }
            }
        };
        loader = new SplashAdLoader(context, adSlot, splashAdConfig, internalListener);
    }

    /**
     * 开启开屏广告
     */
    public void start() {
        // The flag is set before the asynchronous check, so isStarted returns true even when the
        // loader is never started.
        started = true;
        // builds the log tag and message; nothing is written
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = loader.getSlotId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // AdLoadManager decides with this controller as the argument. Only a false answer leads to
        // loader.start, which is posted to the main thread; a true answer only builds a message
        // string.
        AdLoadManager.getInstance().requestLoad(this, new TypedResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean allowLoad) {
                if (allowLoad) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String resultMessage = AdController.this.loader.getSlotId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String resultMessage = AdController.this.loader.getSlotId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    MainThreadRunner.runOnMainThread(AdController.this.loader::start);
                }
            }
        });
    }

    /**
     * 结束开屏广告
     */
    public void stop() {

        // The flag is cleared before AdLoadManager answers, so isStarted returns false right away.
        started = false;

        // builds the log tag and message; nothing is written
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = loader.getSlotId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Uses the same check as start, but on a false answer loader.load, not start, is posted to
        // the main thread.
        AdLoadManager.getInstance().requestLoad(this, new TypedResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean allowLoad) {
                if (allowLoad) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String resultMessage = AdController.this.loader.getSlotId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String resultMessage = AdController.this.loader.getSlotId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    MainThreadRunner.runOnMainThread(AdController.this.loader::load);
                }
            }
        });
    }

    /**
     * 是否已经开始
     */
    public boolean isStarted() {
        return started;
    }

    public void resume() {
        loader.resume();
    }

    public void release() {
        loader.release();
    }

    /**
     * 展示广告
     *
     */
    public void show(Activity acv, SplashAdConfig adConfig) {
        loader.show(acv, adConfig);
    }

    /**
     * 销毁
     */
    public void destroy() {
        loader.destroy();
    }

    public String getSlotId() {
        return loader.getSlotId();
    }

    public void attach(Activity activity) {
        loader.attach(activity);
    }

    public SplashAdConfig getConfig() {
        return loader.getConfig();
    }

    public AdLoader getAdLoader() {
        return loader.getAdLoader();
    }

    /**
     * 取消加载
     */
    public void cancel() {
        loader.cancel();
    }

    public AdInfo getSplashType() {
        return loader.getSplashType();
    }

    /**
     * 添加广告回调
     *
     */
    public void addListener(AdEventListener listener) {
        // Adding the same instance twice makes it receive each event twice.
        listeners.add(listener);
    }

    /**
     * 设置广告回调
     *
     */
    public void setListener(AdEventListener listener) {
        // Replaces the primary listener, or clears it when given null; listeners from addListener
        // are not affected.
        this.listener = listener;
    }

    /**
     * 展示兜底广告
     *
     */
    public void showDefault(Activity activity) {
        loader.showDefault(activity, -1);
    }

    public void load() {
        loader.load();
    }

    public void pause() {
        loader.pause();
    }

    public void hide(Activity activity) {
        loader.hide(activity);
    }
}
