package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.ref.WeakReference;

// Loads and shows one ad of a position through the ad SDK's loader, and turns the loader's events into ad events
public class SplashAdLoader {
    private final AdSlot adSlot;
    private final SplashAdConfig config;
    private final AdLoader adLoader;
    private WeakReference<Activity> activityRef;
    private boolean released;

    public SplashAdLoader(Context context, AdSlot adSlot, SplashAdConfig config, AdEventListener listener) {
        this.adSlot = adSlot;
        this.config = config;
        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
        }
        adLoader = new AdLoader();
        adLoader.setLoaderListener(new AdLoader.LoaderListener() {
            @Override
            public void onAdLoaded() {
                if (!released) listener.onAdLoaded();
            }

            @Override
            public void onAdFailed(String msg) {
                if (!released) listener.onAdFailed(msg);
            }

            @Override
            public void onAdShowed() {
                if (!released) listener.onAdShow();
            }

            @Override
            public void onRewardFinish() {
                if (!released) listener.onAdEnd();
            }

            @Override
            public void onAdClosed() {
                if (!released) listener.onAdClosed();
            }
        });
    }

    public String getSlotId() {
        return adSlot.getSlotId();
    }

    public void start() {
        load();
    }

    public void load() {
        released = false;
        adLoader.loadAd();
    }

    public void show(Activity activity, SplashAdConfig adConfig) {
        adLoader.showAd(activity != null ? activity : getActivity());
    }

    public void showDefault(Activity activity, int type) {
        show(activity, config);
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    // a shown SDK ad runs in its own window: pausing, resuming and hiding it is up to the SDK
    public void pause() {
    }

    public void resume() {
    }

    public void hide(Activity activity) {
    }

    // no further events reach the listener
    public void release() {
        released = true;
    }

    public void cancel() {
        release();
    }

    public void destroy() {
        release();
        activityRef = null;
    }

    public SplashAdConfig getConfig() {
        return config;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public AdInfo getSplashType() {
        AdInfo info = new AdInfo();
        info.setAdSourceType(adLoader.getSourceType());
        info.setEcpm(adLoader.getPrice());
        info.setSourceName(adLoader.getSourceName());
        return info;
    }
}
