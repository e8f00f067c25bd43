/*
 * Manages rewarded ads per ad position id, which is read from each JSON request, and keeps one
 * AdComponent for each position in mAdHolders. loadAd creates a position's component on its first
 * call and attaches a listener. That listener reports every ad event to the caller as a JSON
 * string holding the position id and a numeric state code. showAd and showIfLoaded then show the
 * cached component on the main thread, while dismissAd and cancelAd act on it, so loadAd must run
 * first for a position. Static fields shared by all instances track whether a reward was granted
 * and when the last rewarded ad closed.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.statistics.SensorsMustangAD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAdManager {

    private static final String sKeyName = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});
    /**
     * Stays zero until the first onClose that follows an onReward. Because it is static, every
     * instance reads and writes the same value.
     */
    private static long sLastShownTime = 0L;
    /**
     * Set by onReward, and consumed by onClose, which then records sLastShownTime. A non-matching
     * onRewardVerify clears it, so the next close records no time.
     */
    private static boolean sRewardPending = false;
    private Activity mActivity;
    /**
     * Entries are added only by loadAd and are not removed anywhere in this class. A dismissed or
     * cancelled component stays cached and is reused by later calls.
     */
    private HashMap<String, AdComponent> mAdHolders = new HashMap<>();
    private boolean mReleased;
    /**
     * loadAd resets the flag to false before each load, and onLoaded sets it to true. A position
     * with no entry counts as not loaded, because Boolean.TRUE.equals(null) is false.
     */
    private HashMap<String, Boolean> mLoadedStates = new HashMap<>();
    /**
     * showAd stores one task per position, and a second showAd for the same position replaces the
     * first. A matching onRewardVerify runs the task and removes it; onReward removes it without
     * running it.
     */
    private HashMap<String, Runnable> mPendingTasks = new HashMap<>();

    /**
     * The activity is used to build load requests, to size containers and to show ads. It is also
     * the fallback when no top activity is available.
     */
    public RewardAdManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Static, so the value reflects rewarded closes from any instance.
     */
    public static long getLastShownTime() {
        return sLastShownTime;
    }

    /**
     * Runs on the main thread. The task is stored before show is called, so it is already in place
     * when a reward callback for this show arrives. Nothing happens after release.
     */
    private void putAndShow(String key, Runnable task, AdComponent holder) {
        if (mReleased) return;
        mPendingTasks.put(key, task);
        holder.show(mActivity);
    }

    /**
     * Prefers the current top activity and falls back to the constructor's activity. A typeId of 1
     * routes through the ad provider's showAd; any other value calls holder.display directly.
     */
    private void showWithActivity(int typeId, JSONObject obj, AdComponent holder) {
        if (mReleased) return;
        Activity actualActivity = ActivityUtils.getTopActivity();
        if (actualActivity == null) {
            actualActivity = mActivity;
        }
        if (typeId == 1) {
            ComponentManager.Companion.getInstance().getAdProvider().showAd(actualActivity, obj, holder);
        } else {
            holder.display(actualActivity);
        }
    }

    /**
     * Shows only when a component exists and its last load reported onLoaded; otherwise the call
     * does nothing. The style type read from obj becomes the typeId for showWithActivity.
     */
    public void showIfLoaded(final JSONObject obj) throws JSONException {
        if (mAdHolders == null) {
            return;
        }
        String adPositionId = obj.optString(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}));
        int styleType = obj.optInt(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}));
        AdComponent holder = mAdHolders.get(adPositionId);
        if (holder != null && Boolean.TRUE.equals(mLoadedStates.get(adPositionId))) {
            MainThreadRunner.runOnMainThread(
                    () -> showWithActivity(styleType, obj, holder), false);
        }
    }

    /**
     * Returns true only when a cached component was found and dismissed. It returns false for a
     * null request, an empty position id or a position that was never loaded.
     */
    public boolean dismissAd(JSONObject obj) {
        if (obj == null) {
            return false;
        }
        String adPositionId = obj.optString(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(adPositionId)) {
            return false;
        }
        AdComponent holder = mAdHolders.get(adPositionId);
        if (holder != null) {
            holder.dismiss();
            StringDecryptor.decrypt(
                    new byte[]{}, new byte[]{});
            return true;
        }
        return false;
    }

    /**
     * Unlike showIfLoaded, this skips the loaded check. For an unknown position nothing is shown
     * and the task is never stored, so it will never run.
     */
    public void showAd(final JSONObject obj, final Runnable task) {
        if (obj == null) {
            return;
        }
        if (mAdHolders == null) {
            return;
        }
        String adPositionId = obj.optString(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}));
        AdComponent holder = mAdHolders.get(adPositionId);
        if (holder != null) {
            MainThreadRunner.runOnMainThread(
                    () -> putAndShow(adPositionId, task, holder), false);
        }
    }

    /**
     * On the first call for a position, this builds the component and a listener that captures
     * this call's callback and params. Later calls reuse that component and only reload it, so
     * their own callback never receives events; the first caller keeps getting them.
     */
    public AdComponent loadAd(final JSONObject obj,
                              final StringCallback callback) throws JSONException {
        if (obj == null) {
            return null;
        }
        if (mAdHolders == null) {
            return null;
        }
        String adPositionId = obj.optString(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}));
        // params carries the position id under one key. Each event writes its state code under a
        // second key, overwriting the previous code, and then sends params as a string. For
        // example, onLoaded sends the id with state 1.
        final JSONObject params = new JSONObject();
        params.put(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}), adPositionId);
        AdComponent holder = mAdHolders.get(adPositionId);
        // Cleared before loading so that showIfLoaded cannot show a stale ad until onLoaded fires
        // again.
        mLoadedStates.put(adPositionId, false);
        if (holder == null) {
            AdRequestBuilder builder = new AdRequestBuilder();
            builder.setActivity(mActivity);
            builder.setPositionId(adPositionId);
            AdListenerAdapter listener = new AdListenerAdapter() {
                // State codes sent by this listener: 1 loaded, 2 failed, 3 ad loaded, 4 reward, 5
                // reward id mismatch, 6 close, 7 expose, 8 click, 9 show, 10 timeout. Only
                // onLoaded marks the position as loaded; code 3 does not.
                @Override
                public void onLoaded() {
                    mLoadedStates.put(adPositionId, true);
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    try {
                        params.put(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}), 1);
                        callback.call(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    try {
                        params.put(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}), 3);
                        callback.call(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardVerify(IdNameEntry entry) {
                    super.onRewardVerify(entry);
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    // A matching id runs the pending task; any other id is reported as state 5
                    if (entry.getId() == ComponentManager.Companion.getInstance().getConfigProvider().getExpectedId()) {
                        // The task is removed after it runs, so a repeated verify for the same
                        // position finds nothing to run.
                        Runnable pendingTask = mPendingTasks.get(adPositionId);
                        if (pendingTask != null) {
                            pendingTask.run();
                            mPendingTasks.remove(adPositionId);
                        }
                    } else {
                        try {
                            params.put(StringDecryptor.decrypt(
                                    new byte[]{}, new byte[]{}), 5);
                            callback.call(params.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Cleared here so that the following onClose does not update
                        // sLastShownTime for a reward that failed verification.
                        sRewardPending = false;
                    }
                }

                @Override
                public void onExpose() {
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    try {
                        params.put(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}), 7);
                        callback.call(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClick() {
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    try {
                        params.put(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}), 8);
                        callback.call(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReward() {
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    // The task is dropped without running, so a matching onRewardVerify that
                    // arrives after onReward finds no task.
                    if (mPendingTasks.get(adPositionId) != null) {
                        mPendingTasks.remove(adPositionId);
                    }
                    try {
                        params.put(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}), 4);
                        callback.call(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Read by onClose, which records the close time and then clears this flag.
                    sRewardPending = true;
                    // The three tracking calls run only for channel ids with a certain prefix.
                    // Each receives the cached component for this position.
                    if (AppInfo.getInstance().getChannel().getId().startsWith(StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{}))) {
                        SensorsMustangAD.Companion
                                .getInstance().trackAdView(mAdHolders.get(adPositionId));
                        SensorsMustangAD.Companion.getInstance().trackAdReward(mAdHolders.get(adPositionId));
                        SensorsMustangAD.Companion.getInstance().trackAdRewardWithPosition(mAdHolders.get(adPositionId), adPositionId);
                    }
                }

                @Override
                public void onShow() {
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    try {
                        params.put(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}), 9);
                        callback.call(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClose() {
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    try {
                        params.put(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}), 6);
                        callback.call(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The close time is recorded only for closes that follow a reward. For
                    // example, reward then close sets the time, while a close with no reward
                    // leaves it unchanged.
                    if (sRewardPending) {
                        sRewardPending = false;
                        sLastShownTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onFailed(String error) {
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String errMsg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{})
                            + error;
                    try {
                        params.put(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}), 2);
                        callback.call(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTimeout() {
                    String msg = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{});
                    try {
                        params.put(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}), 10);
                        callback.call(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The sized path applies when a value in the request equals 1 (-1 when absent) and
            // both ratios are present.
            if (obj.optInt(StringDecryptor.decrypt(
                    new byte[]{}, new byte[]{}), -1) == 1) {
                double widthRatio = obj.optDouble(StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}), -1);
                double heightRatio = obj.optDouble(StringDecryptor.decrypt(
                        new byte[]{}, new byte[]{}), -1);
                // A ratio equal to the default -1 counts as missing. In that case the request
                // falls through to the plain createAd path.
                if (widthRatio != -1 && heightRatio != -1) {
                    FrameLayout view = new FrameLayout(mActivity);
                    view.setLeft(0);
                    // Bounds are screen size times ratio, truncated to int. For example, a 1080 px
                    // width with ratio 0.5 gives right = 540, and a 1920 px height with ratio 0.25
                    // gives bottom = 480.
                    view.setRight((int)
                            ((double) ScreenUtils.getScreenWidth() * widthRatio));
                    view.setTop(0);
                    view.setBottom((int)
                            ((double) ScreenUtils.getScreenHeight() * heightRatio));
                    builder.setContainer(view);
                    holder = ComponentManager.Companion.getInstance().getAdProvider().createSizedAd(mActivity, obj, listener);
                    String tag = StringDecryptor.decrypt(
                            new byte[]{}, new byte[]{})
                            + adPositionId;
                    mAdHolders.put(adPositionId, holder);
                    // This path returns the new component without calling load here, unlike the
                    // path below.
                    return holder;
                }
            }
            holder = ComponentManager.Companion.getInstance().getAdProvider().createAd(builder, listener);
            String tag = StringDecryptor.decrypt(
                    new byte[]{}, new byte[]{})
                    + adPositionId;
            mAdHolders.put(adPositionId, holder);
        }
        // Reached for new components on the plain path and for every reused component, so repeated
        // loadAd calls reload the same ad.
        holder.load();
        return holder;
    }

    /**
     * Works like dismissAd but calls cancel. The component stays cached for later loads.
     */
    public boolean cancelAd(JSONObject jsonObj) {
        if (jsonObj == null) {
            return false;
        }
        String adPositionId = jsonObj.optString(StringDecryptor.decrypt(
                new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(adPositionId)) {
            return false;
        }
        AdComponent holder = mAdHolders.get(adPositionId);
        if (holder != null) {
            holder.cancel();
            String msg = StringDecryptor.decrypt(
                    new byte[]{}, new byte[]{});
            return true;
        }
        return false;
    }

    /**
     * Only sets the flag, which blocks putAndShow and showWithActivity. Loading, dismiss, cancel
     * and listener callbacks keep working, and cached components are not cleared.
     */
    public void release() {
        mReleased = true;
    }
}
