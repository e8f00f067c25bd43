/*
 * Keeps one ad component per string key taken from JSON commands and drives each one through
 * creation, loading, placement, pause and resume, refresh and removal inside one shared
 * FeedAdContainerView. createAd builds or reuses the component for a key, resets its shown state
 * to false and installs a listener. Each listener callback writes a numeric status, and sizes
 * where relevant, into a per-call JSON object and passes its text to the caller's StringCallback.
 * onAdLoaded marks the key as shown, attaches and sizes its container, then reports the measured
 * height once layout provides one. updateAdPosition moves only containers whose key is shown, and
 * it records the paused flag that later removals pass on.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.FeedAdContainerView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责管理广告的生命周期（创建、刷新、销毁）和状态。
 * 它内部持有多个 AdComponent 实例，每个实例对应一个具体的广告。
 */
public class FeedAdManager {

    /**
     * Window coordinates of the container view, read once in the constructor and not refreshed
     * here; updateAdPosition adds them to every incoming offset.
     */
    private final int[] location = new int[]{0, 0};

    private FeedAdContainerView containerView;

    // --- State Management for the whole ad group ---
    private boolean isDestroyed;
    /**
     * Components by key; an entry is added the first time createAd sees a key and is reused on
     * later calls, and only destroy clears the map.
     */
    private HashMap<String, AdComponent> adHolders = new HashMap<String, AdComponent>();
    /**
     * Whether each key's ad has loaded: createAd sets false, onAdLoaded sets true, and a missing
     * entry counts as not shown.
     */
    private HashMap<String, Boolean> shownStates = new HashMap<>();
    /**
     * Last paused flag sent through updateAdPosition for each key; close and refresh hand it to
     * removeAdContainer, defaulting to false when none was sent.
     */
    private HashMap<String, Boolean> pendingFlags = new HashMap<>();
    private Activity activity;
    private static final String DEFAULT_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * The window offset captured here is the one every later updateAdPosition adds, so it reflects
     * where the container sits at construction time.
     */
    public FeedAdManager(FeedAdContainerView containerView, Activity activity) {
        this.containerView = containerView;
        this.activity = activity;
        containerView.getLocationInWindow(location);
    }

    /**
     * Offsets arrive in dp and are converted to pixels, then shifted by the container's window
     * origin; if dp2px yields 30 and 40 and the origin is (0, 100), the ad container is placed at
     * left 30, top 140.
     */
    public void updateAdPosition(JSONObject json) {
        if (json == null) {
            return;
        }
        int l = DpConverter.dp2px((float) json.optDouble(StringDecoder.decode(new byte[] {}, new byte[] {})));
        int t = DpConverter.dp2px((float) json.optDouble(StringDecoder.decode(new byte[] {}, new byte[] {})));
        String mFlagKey = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        boolean paused = json.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}));
        boolean fullTouch = json.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}));
        String key = mFlagKey;

        // Stored before any other check, even for unknown, not-yet-shown or destroyed cases, so a
        // later close or refresh always uses the latest paused value.
        pendingFlags.put(key, paused);

        AdComponent adComponent = adHolders.get(key);
        // Boolean.TRUE.equals treats a missing entry the same as false, so keys never passed to
        // createAd are ignored.
        boolean shown = Boolean.TRUE.equals(shownStates.get(key));
        if (adComponent != null && shown) {
            if (isDestroyed) return;
            AdRequestBuilder adConfig = adComponent.getRequest();
            ViewGroup targetContainer = (adConfig != null) ? adConfig.getContainer() : null;
            if (targetContainer != null) {
                int left = l + location[0];
                int top = t + location[1];
                containerView.updateAdViewPosition(targetContainer, left, top, paused, fullTouch);
            }
        }
    }

    /**
     * Returns true only when the key is non-empty and a component exists for it; a null JSON or
     * unknown key returns false with no side effects.
     */
    public boolean pauseAd(JSONObject json) {
        if (json == null) {
            return false;
        }
        String mFlagKey = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (!TextUtils.isEmpty(mFlagKey)) {
            AdComponent adComponent = adHolders.get(mFlagKey);
            if (null != adComponent) {
                adComponent.pause();
                StringDecoder.decode(new byte[] {}, new byte[] {});
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors pauseAd, calling resume on the component instead; the same true/false rules apply.
     */
    public boolean resumeAd(JSONObject json) {
        if (json == null) {
            return false;
        }
        String mFlagKey = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (!TextUtils.isEmpty(mFlagKey)) {
            AdComponent adComponent = adHolders.get(mFlagKey);
            if (null != adComponent) {
                adComponent.resume();
                StringDecoder.decode(new byte[] {}, new byte[] {});
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when json or activity is null; otherwise it returns the component after calling
     * load on it. A repeated call for the same key reuses the component, replaces its listener and
     * loads again.
     */
    public AdComponent createAd(JSONObject json, StringCallback callBack) throws JSONException {
        if (json == null || activity == null) {
            return null;
        }
        final String key = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        final int width = DpConverter.dp2px((float) json.optDouble(StringDecoder.decode(new byte[] {}, new byte[] {})));
        // params is shared by every callback of this call and only ever gains or overwrites
        // fields, so later messages still carry fields set by earlier callbacks.
        final JSONObject params = new JSONObject();
        params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), key);
        AdComponent adComponent = adHolders.get(key);

        // 默认未显示
        shownStates.put(key, Boolean.FALSE);
        // Only an unknown key builds a new FrameLayout host; a positive width sets its horizontal
        // extent before it has any layout.
        if (null == adComponent) {
            FrameLayout view = new FrameLayout(activity);
            if (width > 0) {
                view.setLeft(0);
                view.setRight(width);
            }
            AdRequestBuilder adConfig = new AdRequestBuilder();
            adConfig.setActivity(activity);
            adConfig.setKey(key);
            adConfig.setContainer(view);
            // The component comes from the global provider and is cached under the key, so pause,
            // resume, refresh and the callbacks below find it by key.
            adComponent = ComponentManager.Companion.getInstance().getAdProvider().createAdComponent(adConfig);
            adHolders.put(key, adComponent);
            String msg = StringDecoder.decode(new byte[] {}, new byte[] {}) + key;
        }
        adComponent.setListener(new AdListenerAdapter() {
            @Override
            public void onAdShow() {
                try {
                    params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != callBack) {
                    callBack.call(params.toString());
                }
                String msg = StringDecoder.decode(new byte[] {}, new byte[] {})
                        + StringDecoder.decode(new byte[] {}, new byte[] {});
            }

            @Override
            public void onAdLoaded() {
                // After destroy the shown state stays false and nothing is attached or shown.
                if (isDestroyed) return;
                shownStates.put(key, Boolean.TRUE);
                try {
                    params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), 1);
                } catch (JSONException e) {
                }

                String loadedMsg = StringDecoder.decode(new byte[] {}, new byte[] {})
                        + StringDecoder.decode(new byte[] {}, new byte[] {});
                if (null != callBack) {
                    callBack.call(params.toString());
                }
                // Re-read from the map rather than the outer variable, so a key no longer held
                // stops the attach.
                AdComponent adComponent = adHolders.get(key);
                if (adComponent == null) {
                    return;
                }
                AdRequestBuilder updateAdConfig = adComponent.getRequest();
                // 兜底：若视图已被销毁则放弃，避免空指针
                if (containerView == null) {
                    return;
                }
                if (updateAdConfig == null) {
                    return;
                }
                ViewGroup adContainer = updateAdConfig.getContainer();
                if (adContainer == null) {
                    return;
                }
                // Order matters here: attach, clear old children, force the width, then show, so
                // the ad is drawn into an empty container of the requested width.
                containerView.attachAdContainer(width, adContainer);
                {
                    adContainer.removeAllViews();
                    // 强制外部依赖传入的宽度生效；若为0则回退为 MATCH_PARENT
                    ViewGroup.LayoutParams lp4Layout = adContainer.getLayoutParams();
                    lp4Layout.width = (width > 0) ? width : ViewGroup.LayoutParams.MATCH_PARENT;
                    adContainer.setLayoutParams(lp4Layout);
                }
                adComponent.show(activity);

                // Posting defers the height read until after the pending layout pass; the message
                // gets status 9, the width converted back to dp and then the measured height, also
                // in dp.
                adContainer.post(() -> {
                    try {
                        params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), 9);
                        params.put(StringDecoder.decode(new byte[] {}, new byte[] {}),
                                DpConverter.px2dp(width));
                    } catch (JSONException error) {
                        return;
                    }
                    int h = adContainer.getHeight();

                    final int realH = h;
                    // A height of zero or less means layout has not produced a size yet, so it
                    // waits for a global layout pass; otherwise it reports at once.
                    if (realH <= 0) {
                        // 高度未就绪时，监听布局完成再发送最终高度
                        String msg = StringDecoder.decode(new byte[] {}, new byte[] {})
                                + StringDecoder.decode(new byte[] {}, new byte[] {});
                        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
                            int h1 = adContainer.getHeight();

                            final int finalH = h1;
                            try {
                                params.put(StringDecoder.decode(new byte[] {}, new byte[] {}),
                                        9);
                                params.put(StringDecoder.decode(new byte[] {}, new byte[] {}),
                                        DpConverter.px2dp(finalH));
                                StringDecoder.decode(new byte[] {}, new byte[] {});
                                String doneMsg = StringDecoder.decode(new byte[] {}, new byte[] {})
                                        + key + StringDecoder.decode(new byte[] {}, new byte[] {}) + width
                                        + StringDecoder.decode(new byte[] {}, new byte[] {}) + finalH;
                                if (null != callBack) {
                                    callBack.call(params.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // 自移除
                            Object tag = adContainer.getTag();
                            // The tag holds the registered listener, so removing it and clearing
                            // the tag makes this callback report only once per load.
                            if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(
                                        (ViewTreeObserver.OnGlobalLayoutListener) tag);
                                adContainer.setTag(null);
                            }
                        };
                        // A listener left over from an earlier load of the same container is
                        // removed first, so at most one stays registered; the tag then records the
                        // new one for self-removal.
                        Object oldTag = adContainer.getTag();
                        if (oldTag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                            adContainer.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(
                                            (ViewTreeObserver.OnGlobalLayoutListener) oldTag);
                        }
                        adContainer.setTag(listener);
                        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                    } else {
                        // Height is already known, so the final size is sent immediately without
                        // registering a layout listener.
                        try {
                            params.put(StringDecoder.decode(new byte[] {}, new byte[] {}),
                                    DpConverter.px2dp(realH));
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            String msg = StringDecoder.decode(new byte[] {}, new byte[] {}) + key
                                    + StringDecoder.decode(new byte[] {}, new byte[] {}) + width
                                    + StringDecoder.decode(new byte[] {}, new byte[] {}) + realH;
                            if (null != callBack) {
                                callBack.call(params.toString());
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
            }

            @Override
            public void onAdClosed() {
                try {
                    params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), 6);
                } catch (JSONException e) {
                }
                if (null != callBack) {
                    callBack.call(params.toString());
                }
                String msg = StringDecoder.decode(new byte[] {}, new byte[] {})
                        + StringDecoder.decode(new byte[] {}, new byte[] {});
                AdComponent adComponent = adHolders.get(key);
                if (adComponent != null) {
                    ViewGroup container = adComponent.getRequest().getContainer();
                    Boolean mFlagValue = pendingFlags.get(key);
                    // A key never positioned through updateAdPosition defaults to false.
                    boolean mFlag = (mFlagValue != null) ? mFlagValue.booleanValue() : false;
                    containerView.removeAdContainer(container,
                            mFlag);
                }
            }

            @Override
            public void onAdClick() {
                try {
                    params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != callBack) {
                    callBack.call(params.toString());
                }
                String msg = StringDecoder.decode(new byte[] {}, new byte[] {})
                        + StringDecoder.decode(new byte[] {}, new byte[] {});
            }

            @Override
            public void onAdFailed(String err) {
                if (isDestroyed) return;
                try {
                    params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != callBack) {
                    callBack.call(params.toString());
                }
                StringDecoder.decode(new byte[] {}, new byte[] {});
                String msg = StringDecoder.decode(new byte[] {}, new byte[] {}) + err;
            }
        });
        // load is called for new and reused components alike, after the listener is in place so no
        // callback is missed.
        adComponent.load();

        return adComponent;
    }

    /**
     * Removes the key's current container using its last paused flag, then asks the component to
     * refresh; an unknown key does nothing, and the shown state is left as it was.
     */
    public void refreshAd(JSONObject json) {

        if (isDestroyed || adHolders == null) return;

        String key = json.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        AdComponent adComponent = adHolders.get(key);
        if (adComponent != null) {
            ViewGroup container = adComponent.getRequest().getContainer();

            Boolean mFlagValue = pendingFlags.get(key);
            boolean mFlag = (mFlagValue != null) ? mFlagValue : false;

            containerView.removeAdContainer(container, mFlag);
            adComponent.refresh();
        }
    }

    /**
     * The flag is set first so late load and failure callbacks return early; the view's children
     * are removed before its reference is dropped, while shownStates and pendingFlags keep their
     * entries.
     */
    public void destroy() {
        isDestroyed = true;

        if (containerView != null) {
            containerView.removeAllViews();
        }
        containerView = null;

        if (adHolders != null) {
            adHolders.clear();
        }

    }
}
