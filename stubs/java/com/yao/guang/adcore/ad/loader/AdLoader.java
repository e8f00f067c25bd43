// Stand-in for the vendor ad SDK (com.yao.guang): one ad of one source; no network is asked: a load answers "loaded" (unless a test made the
// next load fail), a show puts a plain placeholder over the activity, and its close button reports reward and close.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yao.guang.R;
import com.yao.guang.adcore.ad.data.AdSource;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdLoader {
    /** A loaded ad is kept this long before it counts as expired. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;
    private static String nextLoadFailure;

    public interface LoaderListener {
        void onAdLoaded();

        void onAdFailed(String msg);

        void onAdShowed();

        void onRewardFinish();

        void onAdClosed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PositionConfigBean.PositionConfigItem positionItem;
    private LoaderListener loaderListener;
    private boolean loaded;
    private boolean fromCache;
    private boolean shown;
    private boolean closed;
    private long loadTime;
    private String requestId = "";

    public AdLoader() {
        this(null);
    }

    public AdLoader(PositionConfigBean.PositionConfigItem positionItem) {
        this.positionItem = positionItem;
    }

    /** Test hook: the next loadAd() of any loader reports this failure instead of loading. */
    public static void failNextLoad(String msg) {
        nextLoadFailure = msg;
    }

    public void setLoaderListener(LoaderListener listener) {
        this.loaderListener = listener;
    }

    public AdSourceType getSourceType() {
        return AdSourceType.OTHER;
    }

    public void loadAd() {
        final String failure = nextLoadFailure;
        nextLoadFailure = null;
        if (failure != null) {
            handler.post(() -> {
                if (loaderListener != null) loaderListener.onAdFailed(failure);
            });
            return;
        }
        // an ad loaded and not yet shown is handed out again from the cache
        fromCache = loaded && !shown && !isExpired();
        if (!fromCache) {
            loaded = true;
            shown = false;
            closed = false;
            loadTime = System.currentTimeMillis();
            requestId = UUID.randomUUID().toString();
        }
        handler.post(() -> {
            if (loaderListener != null) loaderListener.onAdLoaded();
        });
    }

    public void showAd(Activity activity) {
        if (!loaded || activity == null) return;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout placeholder = new FrameLayout(activity);
        placeholder.setBackgroundColor(Color.BLACK);
        placeholder.setClickable(true);
        TextView label = new TextView(activity);
        label.setText("AD");
        label.setTextColor(Color.WHITE);
        placeholder.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setId(R.id.close_btn);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(v -> {
            content.removeView(placeholder);
            closed = true;
            if (loaderListener != null) {
                loaderListener.onRewardFinish();
                loaderListener.onAdClosed();
            }
        });
        placeholder.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        content.addView(placeholder, new FrameLayout.LayoutParams(-1, -1));
        shown = true;
        if (loaderListener != null) loaderListener.onAdShowed();
    }

    public Object getRawAdInfo() throws Throwable {
        return positionItem;
    }

    /** Another loader won the bidding; there is no ad network to tell. */
    public void notifyBiddingFail(AdLoader winner) {
    }

    /** A loader that shows its ad itself tells the SDK it is shown. */
    protected void markShown() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isExpired() {
        return loaded && System.currentTimeMillis() - loadTime > EXPIRE_MILLIS;
    }

    public boolean isHasAdShown() {
        return shown;
    }

    public String getSourceName() {
        return positionItem != null && positionItem.getAdPlatform() != null ? positionItem.getAdPlatform() : "";
    }

    public AdSource getAdSourceInfo() {
        return new AdSource(getSourceName());
    }

    /** eCPM of the loaded ad: the configured third-party eCPM, 0 before a load. */
    public double getPrice() {
        return loaded && positionItem != null ? positionItem.getThirdEcpm() : 0;
    }

    public int getFloorLevel() {
        return positionItem != null ? positionItem.getPriorityS() : 0;
    }

    public Map<String, Object> getExtras() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("requestId", requestId);
        extras.put("fromCache", fromCache);
        return extras;
    }

    // obfuscated accessors the project calls (see unnamed/AdSlotInfo)

    /** eCPM */
    public double illiii1IIl() {
        return getPrice();
    }

    /** request id */
    public String l1llliIiI() {
        return requestId;
    }

    /** source name */
    public String liilli1iI() {
        return getSourceName();
    }

    /** loaded fresh and not shown */
    public boolean IIiiiiiI() {
        return loaded && !fromCache && !shown;
    }

    /** handed out from the cache and not shown */
    public boolean iII1i() {
        return loaded && fromCache && !shown;
    }

    /** shown */
    public boolean lI1lI() {
        return shown;
    }

    /** priority */
    public int IiIl() {
        return getFloorLevel();
    }
}
