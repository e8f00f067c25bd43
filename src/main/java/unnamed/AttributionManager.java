/*
 * Tracks where the install came from (channel, nature or paid traffic, attribution type) and
 * drives three server calls: a pre-judge call used after privacy consent, a first attribution
 * call, and a repeated device activation call. Callers use getAttribution, which queues
 * AttributionCallbacks, or requestAttribution, which holds a single ActivateCallback. Each
 * response passes through an OAID lookup and an optional channel checker before
 * saveAttributionState updates memory and SharedPreferences and the waiting callbacks are
 * answered. Activation waits until onPermissionResult and both dispatchActivate signals (phone
 * permission and foreground) have arrived, and after a success it is not sent again on the same
 * calendar day. All of this state lives in one lazily created singleton.
 */
package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile AttributionManager instance;
    /**
     * Guards loadSavedAttribution so SharedPreferences are read only on its first call.
     */
    private boolean channelLoaded = false;
    private String activityChannel;
    /**
     * Raw nature flag from the last result or from storage; isNatureChannel lets logicNature
     * override it.
     */
    private boolean isNatureChannel;

    //是否完成归因上报标识
    private boolean attributionRequestedToday;
    public boolean attributionSuccess;
    public int attributionType;
    /**
     * Time of the last successful activation, compared through isSameDay so activation runs at
     * most once per calendar day.
     */
    private long lastRequestTime;
    private boolean deviceActivating; //正在激活归因
    /**
     * Set only by a granted onPermissionResult; until then neither first attribution nor
     * activation is sent.
     */
    private boolean attributionOnline = false; //归因是否生效
    private boolean phonePermissionGranted = false; //电话权限是否已经获取
    /**
     * Set to true only by a type 3 or 4 signal in dispatchActivate and never cleared in this
     * class.
     */
    private boolean appForeground = false;

    private boolean delayedActivatePending; //是否有延迟激活挂起
    /**
     * Lazily derived from the device id, 0 to 9; zero counts as not yet computed, so a device
     * whose hash gives 0 recomputes it on each call.
     */
    private int delayMinute; //延迟激活时间

    private boolean pendingAttribution; //归因请求被挂起，等待条件满足后再发起
    /**
     * Only one is held; a later requestAttribution overwrites it.
     */
    private ActivateCallback pendingCallback; //激活回调
    /**
     * Assigned only by the success handler in triggerDeviceActivate, so it stays null until an
     * activation call succeeds.
     */
    private DeviceActivateBean attributionBean; //归因激活数据
    /**
     * Set by a denied onPermissionResult and never cleared in this class.
     */
    private boolean attributionBlocked; //获取不到权限（拒绝授权获取不到）
    /**
     * Set when a success arrives while the SDK reports ready, so the next success repeats the
     * check in saveAttributionState.
     */
    private boolean pendingNatureCheck = false;
    /**
     * Queued getAttribution callbacks, all answered with one result and then emptied by
     * notifyPendingCallbacks.
     */
    private List<AttributionCallback> pendingCallbacks;

    private SharedPreferencesHelper sharedStore;

    /**
     * Created on the first queryChannel and reused afterwards.
     */
    private ChannelQueryApi attributionRequest; //渠道号查询

    /**
     * Runs the delayed activation scheduled by checkDelayedActivate on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Drops a second first-attribution request while one is in flight; cleared on success or final
     * failure.
     */
    private boolean firstRequestRunning; //标记首次归因是否正在执行
    /**
     * These three counters are only ever incremented, so each failing request path is retried at
     * most once for the life of the singleton.
     */
    private int firstRetryCount = 0;
    private boolean preJudgeRunning; //标记预判归因是否正在执行
    private int preJudgeRetryCount = 0;
    private int activateRetryCount = 0;

    /**
     * Compares calendar dates in the default time zone; for example 23:59 and 00:01 of the next
     * day count as different days, so activation may run again after midnight.
     */
    private boolean isSameDay(long timestamp1, long timestamp2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(timestamp1).equals(sdf.format(timestamp2));
    }

    /**
     * Returns the bean last stored by saveAttributionBean, or null when nothing is stored or
     * parsing throws; used as the offline answer in requestAttribution.
     */
    private DeviceActivateBean loadCachedAttributionBean() {
        try {
            String json = sharedStore.getString("key_source_attribution_bean");
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, DeviceActivateBean.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Persists the bean as JSON through ThreadDispatcher so an offline requestAttribution can
     * still answer with it.
     */
    private void saveAttributionBean(DeviceActivateBean bean) {
        ThreadDispatcher.runAsync(new Runnable() {
            @Override
            public void run() {
                sharedStore.saveString("key_source_attribution_bean", JSON.toJSONString(bean));
            }
        });
    }

    /**
     * Persisted flag; set once any first attribution or activation result has been applied, never
     * by the pre-judge path.
     */
    public boolean hasRequestedAttribution() {
        return sharedStore.getBooleanOrDefault("key_has_request_attribution", false);
    }

    private void markAttributionRequested() {
        sharedStore.saveBoolean("key_has_request_attribution", true);
    }

    /**
     * While this flag stays set, requestAttribution answers with attributionBean at once;
     * triggerDeviceActivate clears it on its first call on a later day.
     */
    public void markSessionStart() {
        attributionRequestedToday = true;
        lastRequestTime = System.currentTimeMillis();
    }

    public void onPermissionResult(boolean granted) {
        if (granted) {
            attributionOnline = true;
            // Resumes a first attribution that getAttribution parked, but only once the app is in
            // the foreground.
            if (pendingAttribution && appForeground) {
                requestFirstAttribution();
            }
            // Activation is also attempted; it still returns early unless phone permission and
            // foreground are set.
            triggerDeviceActivate();
        } else {
            // Denied: later requests are blocked, and every queued AttributionCallback and the
            // pending ActivateCallback receive code -2.
            attributionBlocked = true;
            AttributionResult bp2 = new AttributionResult();
            bp2.code = -2;
            notifyPendingCallbacks(bp2);
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            if (pendingCallback != null) {
                pendingCallback.onActivateResult(bean);
                pendingCallback = null;
            }
        }
    }

    /**
     * The unsynchronized read is the fast path; the second check inside the lock stops two threads
     * from each building an instance.
     */
    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ignores null; the ArrayList is only a fallback, since the constructor already supplies a
     * CopyOnWriteArrayList.
     */
    private void addPendingCallback(AttributionCallback callback) {
        if (callback == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
    }

    private void notifyPendingCallbacks(AttributionResult bp2) {
        // Any result ends the wait, so a parked request is no longer resumed by onPermissionResult
        // or dispatchActivate.
        pendingAttribution = false;
        // A successful result without a channel logs out a logged-in user.
        if (ComponentManager.Companion.getInstance().getAccountProvider().isLogin() && bp2.code == 200 && !bp2.hasChannel()) {
            ComponentManager.Companion.getInstance().getAccountProvider().logout(null, null);
        }
        if (pendingCallbacks != null) {
            for (AttributionCallback callback : pendingCallbacks) {
                callback.onAttributionResult(bp2);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Success is handled by FirstAttributionListener and ends in applyBeanResult. The first
     * failure is retried once; a later failure answers queued callbacks with code 500.
     */
    private void requestFirstAttribution() {
        if (firstRequestRunning) return;
        firstRequestRunning = true;
        new DeviceActivateApi(AppContextProvider.getApplication().getApplicationContext()).execute(new FirstAttributionListener(this), new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                DebugLogger.warn("ygsdk_USER", "首次归因接口报错 " + error.getMessage());
                reportRequestFailure(AttributionManager.this, "首次归因", error.getMessage());
                if (AttributionManager.getPreJudgeRetryCount(AttributionManager.this) == 0) {
                    AttributionManager.incrementPreJudgeRetry(AttributionManager.this);
                    DebugLogger.warn("ygsdk_USER", "预判归因接口报错重试一次");
                    // The running flag must be reset first, or retryFirstAttribution would return
                    // at the guard.
                    setFirstRequestRunning(AttributionManager.this, false);
                    retryFirstAttribution(AttributionManager.this);
                } else {
                    AttributionResult bp = new AttributionResult();
                    bp.code = 500;
                    notifyAttributionResult(AttributionManager.this, bp);
                    AttributionManager.setFirstRequestRunning(AttributionManager.this, false);
                }
            }
        });
    }

    /**
     * Nature traffic never reports the activation.
     */
    private void startActivateIfNeeded() {
        if (isNatureChannel()) {
            return;
        }
        // Activation is reported only when an ad loader builder exists.
        if (AppContextProvider.getAdLoaderBuilder() != null) {
            ComponentManager.Companion.getInstance().getStatProvider().reportActivation();
        }
    }

    // Loads cached attribution state from SharedPreferences.
    public void loadSavedAttribution() {
        // A missing nature key defaults to true; logicNature is restored only when its key exists,
        // otherwise it stays null and the raw flag applies.
        if (!channelLoaded) {
            String channel = sharedStore.getString("key_source_activity_channel");
            boolean isNature = sharedStore.getBooleanOrDefault("key_source_is_nature_channel", true);
            activityChannel = channel;
            isNatureChannel = isNature;
            attributionType = sharedStore.getInt("key_source_attributionType");
            attributionSuccess = sharedStore.getBoolean("key_source_isAttributionSuccess");
            if (sharedStore.hasKey("key_source_isLogicNature")) {
                logicNature = sharedStore.getBoolean("key_source_isLogicNature");
            }
            channelLoaded = true;
        }
        // Runs on every call, so a later call can push the cached channel to an ad loader builder
        // created after the first load.
        if (!TextUtils.isEmpty(activityChannel) && AppContextProvider.getAdLoaderBuilder() != null) {
            AppContextProvider.getAdLoaderBuilder().setActivityChannel(activityChannel);
        }
    }

    private AttributionManager() {
        // On Android Q and later the flag starts true without a check; below that it depends on
        // READ_PHONE_STATE being granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(AppContextProvider.getApplication(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            phonePermissionGranted = true;
        }
        sharedStore = new SharedPreferencesHelper(AppContextProvider.getApplication(), "scenesdkother");
        // The list must exist before any callback is queued.
        pendingCallbacks = new CopyOnWriteArrayList<>();
        loadSavedAttribution();
    }

    /**
     * Applies an activation result from triggerDeviceActivate and answers the single pending
     * ActivateCallback.
     */
    private void applyAttributionBean(DeviceActivateBean bean, Boolean logicNature) {
        //更改全局渠道号，并记录到 shared 中
        getInstance().markSessionStart();
        AppOperationManager.getInstance().setDeviceActivateBean(bean);
        // Save is always true here, so even nature results reach SharedPreferences, unlike the
        // first-attribution and pre-judge paths.
        saveAttributionState(bean.channel, bean.isNature, bean.attributionType, bean.isAttributionSuccess, true, logicNature);
        markAttributionRequested();
        UserApi userApi = InstanceRegistry.get(UserApi.class);
        if (userApi != null && bean.serverInfo != null) {
            userApi.setServerTime(bean.serverInfo.serverTime);
        }
        if (pendingCallback != null) {
            pendingCallback.onActivateResult(bean);
            pendingCallback = null;
        }
        // Cleared only after the callback has run; triggerDeviceActivate ignores calls while it is
        // set.
        deviceActivating = false;
        // Must follow saveAttributionState so isNatureChannel sees the new logicNature.
        startActivateIfNeeded();
        saveAttributionBean(bean);
    }

    /**
     * Applies a first attribution result and answers queued AttributionCallbacks. Storage is
     * written only for paid traffic because save is !isNature; for example isNature true keeps the
     * new channel in memory only, so a restart reloads whatever was stored before.
     */
    private void applyBeanResult(DeviceActivateBean bean, Boolean logicNature) {
        AppOperationManager.getInstance().setDeviceActivateBean(bean);
        markAttributionRequested();
        String channel = bean.channel;
        boolean isNature = bean.isNature;
        int type = bean.attributionType;
        boolean success = bean.isAttributionSuccess;
        saveAttributionState(channel, isNature, type, success, !isNature, logicNature);
        UserApi userApi = InstanceRegistry.get(UserApi.class);
        if (userApi != null && bean.serverInfo != null) {
            userApi.setServerTime(bean.serverInfo.serverTime);
        }
        notifyPendingCallbacks(bean);
        firstRequestRunning = false;
    }

    /**
     * Same as applyBeanResult for pre-judge results, plus storing the returned device id, and
     * frees the pre-judge guard instead.
     */
    private void applyPreJudgeBean(AttributionResult result, Boolean logicNature) {
        String channel = result.channel;
        boolean isNature = result.isNature;
        int type = result.attributionType;
        boolean success = result.isAttributionSuccess;
        saveAttributionState(channel, isNature, type, success, !isNature, logicNature);
        DeviceStore.saveDeviceId(result.deviceId);
        notifyPendingCallbacks(result);
        preJudgeRunning = false;
    }

    /**
     * The ad loader's channel checker decides first; without one the result is applied at once
     * with no logic-nature override.
     */
    private void dispatchPreJudgeResult(AttributionResult result) {
        if (AppContextProvider.getAdLoaderBuilder().getChannelChecker() != null) {
            AppContextProvider.getAdLoaderBuilder().getChannelChecker().checkChannel(result, new ChannelCheckCallback(this, result));
        } else {
            applyPreJudgeBean(result, null);
        }
    }

    /**
     * On success the result gets code 200 and a success event, then reaches
     * dispatchPreJudgeResult, directly when PhoneStateCache is ready, otherwise after an OAID
     * lookup in which a non-empty OAID forces isNature to true. A first failure is retried once; a
     * later one answers queued callbacks with code 500.
     */
    private void requestPreJudgeAttribution() {
        if (preJudgeRunning) return;
        preJudgeRunning = true;
        AttributionApi request = new AttributionApi(AppContextProvider.getApplication().getApplicationContext());
        request.requestPreJudge(new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                DebugLogger.info("ygsdk_USER", "纯预判归因接口(oaid+ip+ua)成功 " + response);
                AttributionResult result = AttributionParser.parsePreJudge(response);
                result.code = 200;
                reportAttributionEvent(AttributionManager.this, "纯预判", result.channel, result.isNature, result.attributionType, result.isAttributionSuccess);
                if (PhoneStateCache.INSTANCE.isReady()) {
                    dispatchPreJudgeResult(result);
                } else {
                    OaidHelper.getInstance().fetchOaid(AppContextProvider.getApplication().getApplicationContext(),
                            oaid -> onOaidReady(result, oaid));
                }
            }

            private void onOaidReady(AttributionResult result, String oaid) {
                if (!TextUtils.isEmpty(oaid)) {
                    result.isNature = true;
                }
                dispatchPreJudgeResult(result);
            }
        }, new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                DebugLogger.warn("ygsdk_USER", "纯预判归因接口(oaid+ip+ua)报错 " + error.getMessage());
                reportRequestFailure(AttributionManager.this, "纯预判", error.getMessage());
                if (getFirstRetryCount(AttributionManager.this) == 0) {
                    incrementFirstRetry(AttributionManager.this);
                    DebugLogger.warn("ygsdk_USER", "纯预判接口(oaid+ip+ua)报错重试一次");
                    // Reset before startPreJudge so the guard lets the retry through.
                    setPreJudgeRunning(AttributionManager.this, false);
                    startPreJudge(AttributionManager.this);
                } else {
                    AttributionResult bp = new AttributionResult();
                    bp.code = 500;
                    notifyAttributionResult(AttributionManager.this, bp);
                    setPreJudgeRunning(AttributionManager.this, false);
                }
            }
        });
    }

    /**
     * Shared by every result path; the in-memory fields always change, while storage is written
     * only when save is true, skipping an empty channel and a null logicNature.
     */
    private void saveAttributionState(String channel, boolean isNature, int type,
                                      boolean success, boolean save, Boolean logicNature) {
        activityChannel = channel;
        isNatureChannel = isNature;
        attributionType = type;
        // Example: stored success false, new success true, SDK not ready: all delayed tasks are
        // cancelled and pendingNatureCheck stays false; if the SDK is ready, pendingNatureCheck is
        // set instead.
        if (success && (!attributionSuccess || pendingNatureCheck)) {
            if (!AppContextProvider.isSdkReady()) {
                DelayedTaskManager.getInstance().cancelAll();
                pendingNatureCheck = false;
            } else {
                pendingNatureCheck = true;
            }
        }
        attributionSuccess = success;
        // Overwritten even with null, so a result applied without a checker drops an earlier
        // in-memory override.
        this.logicNature = logicNature;
        if (!TextUtils.isEmpty(channel) && AppContextProvider.getAdLoaderBuilder() != null) {
            AppContextProvider.getAdLoaderBuilder().setActivityChannel(channel);
        }
        if (save) {
            if (!TextUtils.isEmpty(channel)) {
                sharedStore.saveString("key_source_activity_channel", channel);
            }
            sharedStore.saveBoolean("key_source_is_nature_channel", isNature);
            sharedStore.saveInt("key_source_attributionType", type);
            sharedStore.saveBoolean("key_source_isAttributionSuccess", success);
            if (logicNature != null) {
                sharedStore.saveBoolean("key_source_isLogicNature", logicNature.booleanValue());
            }
        }
    }

    /**
     * Answers at once when already activated today (attributionBean), offline (cached bean or code
     * -1) or permission denied (code -2); otherwise the callback becomes the single pending one
     * and activation is started on the main thread.
     */
    public void requestAttribution(int type, final ActivateCallback callback) {
        if (attributionRequestedToday) {
            callback.onActivateResult(attributionBean);
            return;
        }
        if (!DeviceInfoHelper.isNetworkConnected(AppContextProvider.getApplication().getApplicationContext())) {
            DeviceActivateBean cached = loadCachedAttributionBean();
            if (cached == null) {
                cached = new DeviceActivateBean();
                cached.code = -1;
            }
            callback.onActivateResult(cached);
            return;
        }
        if (attributionBlocked) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            callback.onActivateResult(bean);
            return;
        }
        pendingCallback = callback;
        postActivate(type);
    }

    /**
     * Moves to the main thread so dispatchActivate always changes its flags there.
     */
    public void postActivate(final int type) {
        ThreadDispatcher.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchActivate(type);
            }
        });
    }

    /**
     * Types 1 and 2 signal phone permission, types 3 and 4 signal foreground; each takes effect
     * only the first time, and any other type does nothing.
     */
    private void dispatchActivate(int type) {
        if (type == 1 || type == 2) {
            if (!phonePermissionGranted) {
                phonePermissionGranted = true;
                triggerDeviceActivate();
            }
            return;
        }
        if ((type == 3 || type == 4) && !appForeground) {
            appForeground = true;
            // The foreground signal resumes a parked attribution: pre-judge when privacy is
            // accepted, otherwise first attribution once permission is online.
            if (pendingAttribution) {
                if (AppSettings.getInstance().isPrivacyAccepted()) {
                    requestPreJudgeAttribution();
                } else if (attributionOnline) {
                    requestFirstAttribution();
                }
            }
            triggerDeviceActivate();
        }
    }

    /**
     * Returns silently without an application; the callback may be null and receives an empty
     * message on success.
     */
    public void queryChannel(final String channel, final ChannelQueryCallback callback) {
        final Application app = AppContextProvider.getApplication();
        if (app == null) return;
        if (attributionRequest == null) attributionRequest = new ChannelQueryApi(app);
        attributionRequest.query(channel, new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                AttributionStats.recordQuery(channel, true);
                if (callback != null) callback.onQueryResult(true, "");
            }
        }, new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                AttributionStats.recordQuery(channel, false);
                if (callback != null) callback.onQueryResult(false, error.getMessage());
            }
        });
    }

    public boolean isAttributionBlocked() {
        return attributionBlocked;
    }

    public DeviceActivateBean getCurrentAttribution() {
        return attributionBean;
    }

    /**
     * 业务回传事件上报
     */
    public void reportBusinessEvent(int businessKey, String intervalMs) {
        Application app = AppContextProvider.getApplication();
        if (app == null) return;
        // 归因结果限定了业务类型时，不在列表中的 code 不回传
        if (attributionBean != null && attributionBean.businessCodes != null && !attributionBean.businessCodes.isEmpty()) {
            // Codes are held as strings, so the int key is converted; with codes "3" and "5", a
            // key of 4 is skipped and recorded as filtered.
            if (!attributionBean.businessCodes.contains(String.valueOf(businessKey))) {
                DebugLogger.warn("ygsdk_BEHAVIOR", "业务类型code " + businessKey + " 不匹配，不触发回传");
                AttributionStats.recordBusiness(businessKey, intervalMs, true, false);
                return;
            }
        }
        // Also reached when no bean exists yet or it has no code list, so every key is reported
        // then.
        new AttributionApi(app).report(businessKey, intervalMs);
    }

    public void reportAction(int actionType) {
        Application app = AppContextProvider.getApplication();
        if (app == null) return;
        new AttributionApi(app).reportAction(actionType);
    }

    // Checks whether it is time to send the delayed activation event.
    public void checkDelayedActivate() {
        if (attributionRequestedToday && isSameDay(System.currentTimeMillis(), lastRequestTime)) {
            return;
        }
        // Between 00:00 and 00:10 activation waits for a device-specific minute 0 to 9. Example:
        // delayMinute 7 at 00:03 gives (7-3)*60*1000 = 240000 ms; at 00:08 that minute has passed,
        // so the delay is 0. Outside the window activation is attempted at once.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (minute <= 10) {
                // Only one delayed activation may be queued; onDelayedActivateFired clears the
                // flag.
                if (delayedActivatePending) {
                    DebugLogger.warn("ygsdk", "已经有延迟激活事件");
                    return;
                }
                if (delayMinute == 0) {
                    // hashCode % 10 lies in -9..9; abs brings it into 0..9.
                    delayMinute = Math.abs(DeviceInfoHelper.getDeviceId(AppContextProvider.getApplication()).hashCode() % 10);
                }
                int second = Calendar.getInstance().get(Calendar.SECOND);
                long diffMillis = 0;
                if (delayMinute >= minute) {
                    diffMillis = (delayMinute - minute) * 60 * 1000L;
                }
                if (diffMillis < 0) {
                    diffMillis = 0;
                }
                DebugLogger.warn("ygsdk", "minute：" + minute + "，second：" + second);
                DebugLogger.warn("ygsdk", "开始延迟激活，延迟时间：" + diffMillis);
                mainHandler.postDelayed(() -> onDelayedActivateFired(), diffMillis);
                delayedActivatePending = true;
                return;
            }
        }
        triggerDeviceActivate();
    }

    private void onDelayedActivateFired() {
        delayedActivatePending = false;
        triggerDeviceActivate();
    }

    /**
     * Sends the activation call only when no call is in flight, no success happened today, and
     * permission, phone permission and foreground are all set. The success path parses
     * attributionBean, waits for the OAID, runs the channel checker if present and ends in
     * applyAttributionBean on the main thread.
     */
    public void triggerDeviceActivate() {
        DebugLogger.warn("ygsdk", "触发 deviceActivate 调用");
        if (deviceActivating) return;
        if (attributionRequestedToday) {
            if (isSameDay(System.currentTimeMillis(), lastRequestTime)) {
                return;
            }
            // A success flag from an earlier day is cleared so today's call can go ahead.
            attributionRequestedToday = false;
        }
        // A missing gate just returns; onPermissionResult and dispatchActivate call back in once
        // their signal arrives.
        if (!attributionOnline || !phonePermissionGranted || !appForeground) {
            return;
        }
        deviceActivating = true;
        DeviceActivateApi request = new DeviceActivateApi(AppContextProvider.getApplication().getApplicationContext());
        request.execute(new ApiCallbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                DebugLogger.info("ygsdk_USER", "再次归因接口成功 " + response);
                // requestAttribution later returns this same field.
                attributionBean = AttributionParser.parseAttribution(response);
                attributionBean.code = 200;
                reportAttributionEvent(AttributionManager.this, "再次归因", attributionBean.channel, attributionBean.isNature, attributionBean.attributionType, attributionBean.isAttributionSuccess);
                OaidHelper.getInstance().fetchOaid(AppContextProvider.getApplication().getApplicationContext(),
                        oaid -> onOaidReady(oaid));
            }

            private void onOaidReady(String oaid) {
                if (!TextUtils.isEmpty(oaid)) {
                    // A non-empty OAID forces nature traffic before the checker sees the bean.
                    attributionBean.isNature = true;
                }
                if (AppContextProvider.getAdLoaderBuilder().getChannelChecker() != null) {
                    AppContextProvider.getAdLoaderBuilder().getChannelChecker().checkChannel(attributionBean, new ChannelChecker.ResultCallback() {
                        @Override
                        public void onResult(boolean allowed) {
                            attributionBean.checkPassed = allowed;
                            ThreadDispatcher.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The checker's verdict becomes logicNature, which then
                                    // overrides the raw nature flag.
                                    AttributionManager.applyBeanWithCallback(AttributionManager.this, attributionBean, allowed);
                                }
                            });
                        }
                    });
                } else {
                    applyAttributionBean(attributionBean, null);
                }
                AttributionStats.recordResult(attributionBean, oaid);
            }
        }, new ApiCallbacks.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                DebugLogger.warn("ygsdk_USER", "再次归因接口失败 " + error.getMessage());
                reportRequestFailure(AttributionManager.this, "再次归因", error.getMessage());
                // Cleared before the retry so it passes the in-flight guard.
                deviceActivating = false;
                if (getActivateRetryCount(AttributionManager.this) == 0) {
                    incrementActivateRetry(AttributionManager.this);
                    DebugLogger.warn("ygsdk_USER", "设备激活归因失败重试一次");
                    triggerDeviceActivate();
                } else if (getPendingCallback(AttributionManager.this) != null) {
                    DeviceActivateBean bean = new DeviceActivateBean();
                    bean.code = 500;
                    getPendingCallback(AttributionManager.this).onActivateResult(bean);
                    setPendingCallback(AttributionManager.this, null);
                }
            }
        });
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    //true 自然量，false 非自然量
    public boolean isNatureChannel() {
        // A checker verdict, once set or restored, wins over the server's flag; for example
        // isNatureChannel false with logicNature true returns true, which also stops
        // startActivateIfNeeded.
        if (logicNature != null) {
            return logicNature;
        }
        return isNatureChannel;
    }

    /**
     * Null means no override; assigned by saveAttributionState and loadSavedAttribution.
     */
    public Boolean logicNature;

    /**
     * A JSONException only prints a trace; the event is still sent with the fields put so far.
     */
    private void reportAttributionSuccess(String interfaceName, String channel, boolean isNatureChannel, int attributionType, boolean isAttributionSuccess) {
        JSONObject json = new JSONObject();
        try {
            json.put("attribution_request_interface", interfaceName);
            json.put("attribution_request_msg", "接口正常");
            json.put("attribution_request_activityChannel", channel);
            json.put("attribution_request_isNatureChannel", isNatureChannel);
            json.put("attribution_request_attributionType", attributionType);
            json.put("attribution_request_isAttributionSuccess", isAttributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLogger.debug("ygsdk_USER", "attribution_request_process " + json.toString());
        AdReporter.getInstance(AppContextProvider.getApplication()).reportEvent("attribution_request_process", json);
    }

    /**
     * Uses the same event name as the success report, carrying only the interface label and the
     * error text, with a fallback text when the message is null.
     */
    private void reportErrorEvent(String interfaceName, String errorMessage) {
        JSONObject json = new JSONObject();
        try {
            json.put("attribution_request_interface", interfaceName);
            json.put("attribution_request_msg", errorMessage != null ? errorMessage : "未知错误");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLogger.debug("ygsdk_USER", "attribution_request_process " + json.toString());
        AdReporter.getInstance(AppContextProvider.getApplication()).reportEvent("attribution_request_process", json);
    }

    /**
     * forceOlder or an empty cached channel sends the request to the server; otherwise the cached
     * state is returned at once with code 200. Offline answers -1.
     */
    public void getAttribution(final AttributionCallback callback, boolean forceOlder) {
        if (forceOlder || TextUtils.isEmpty(activityChannel)) {
            if (!DeviceInfoHelper.isNetworkConnected(AppContextProvider.getApplication().getApplicationContext())) {
                AttributionResult bp = new AttributionResult();
                bp.code = -1;
                callback.onAttributionResult(bp);
                return;
            }
            if (AppSettings.getInstance().isPrivacyAccepted()) {
                // Queued for pre-judge, which starts when foreground or phone state was checked
                // and is parked otherwise; if the ad loader reports pre-judging as done, the
                // callback just waits in the queue.
                addPendingCallback(callback);
                if (!AppContextProvider.getAdLoaderBuilder().isPreJudged()) {
                    boolean appForeground = this.appForeground;
                    if (appForeground || PhoneStateCache.INSTANCE.isChecked()) {
                        requestPreJudgeAttribution();
                    } else {
                        pendingAttribution = true;
                    }
                }
            } else {
                if (attributionBlocked) {
                    AttributionResult bp = new AttributionResult();
                    bp.code = -2;
                    callback.onAttributionResult(bp);
                    return;
                }
                // Queued for first attribution, started when online and foreground, otherwise
                // parked until onPermissionResult or dispatchActivate resumes it.
                addPendingCallback(callback);
                if (attributionOnline && appForeground) {
                    requestFirstAttribution();
                } else {
                    pendingAttribution = true;
                    if (!attributionOnline) {
                        // Fires a user info request with an empty listener; its result is not used
                        // here.
                        ComponentManager.Companion.getInstance().getAccountService().requestUserInfo(new UserInfoListener() {
                            @Override
                            public void onSuccess(UserBindInfo response) {
                            }

                            @Override
                            public void onError(String errorMessage) {
                            }
                        }, false);
                    }
                }
            }
        } else {
            AttributionResult bp = new AttributionResult();
            bp.code = 200;
            bp.channel = activityChannel;
            bp.isNature = isNatureChannel;
            bp.attributionType = attributionType;
            bp.isAttributionSuccess = attributionSuccess;
            callback.onAttributionResult(bp);
        }
    }

    // Accessors used by the callback classes.
    public static void reportRequestFailure(AttributionManager manager, String interfaceName, String errorMessage) {
        manager.reportErrorEvent(interfaceName, errorMessage);
    }

    /**
     * Returns its argument so it can be used inside an expression.
     */
    public static boolean setFirstRequestRunning(AttributionManager manager, boolean running) {
        manager.firstRequestRunning = running;
        return running;
    }

    public static int getFirstRetryCount(AttributionManager manager) {
        return manager.firstRetryCount;
    }

    /**
     * Post-increment: returns the count before increasing it, 0 on the first call.
     */
    public static int incrementFirstRetry(AttributionManager manager) {
        return manager.firstRetryCount++;
    }

    public static int getPreJudgeRetryCount(AttributionManager manager) {
        return manager.preJudgeRetryCount;
    }

    public static int incrementPreJudgeRetry(AttributionManager manager) {
        return manager.preJudgeRetryCount++;
    }

    public static int getActivateRetryCount(AttributionManager manager) {
        return manager.activateRetryCount;
    }

    public static int incrementActivateRetry(AttributionManager manager) {
        return manager.activateRetryCount++;
    }

    public static void retryFirstAttribution(AttributionManager manager) {
        manager.requestFirstAttribution();
    }

    public static void startPreJudge(AttributionManager manager) {
        manager.requestPreJudgeAttribution();
    }

    public static void notifyAttributionResult(AttributionManager manager, AttributionResult result) {
        manager.notifyPendingCallbacks(result);
    }

    public static boolean setPreJudgeRunning(AttributionManager manager, boolean running) {
        manager.preJudgeRunning = running;
        return running;
    }

    /**
     * Called by ChannelCheckTask on the main thread with the checker's verdict.
     */
    public static void applyPreJudgeResult(AttributionManager manager, AttributionResult result, Boolean logicNature) {
        manager.applyPreJudgeBean(result, logicNature);
    }

    /**
     * Used by the activation checker callback; the verdict becomes logicNature.
     */
    public static void applyBeanWithCallback(AttributionManager manager, DeviceActivateBean bean, Boolean logicNature) {
        manager.applyAttributionBean(bean, logicNature);
    }

    /**
     * Finishes a first attribution for FirstAttributionListener and FirstAttributionTask.
     */
    public static void applyAndNotify(AttributionManager manager, DeviceActivateBean bean, Boolean logicNature) {
        manager.applyBeanResult(bean, logicNature);
    }

    public static void reportAttributionEvent(AttributionManager manager, String interfaceName, String channel,
                                              boolean isNatureChannel, int attributionType, boolean isAttributionSuccess) {
        manager.reportAttributionSuccess(interfaceName, channel, isNatureChannel, attributionType, isAttributionSuccess);
    }

    public static ActivateCallback getPendingCallback(AttributionManager manager) {
        return manager.pendingCallback;
    }

    public static ActivateCallback setPendingCallback(AttributionManager manager, ActivateCallback callback) {
        manager.pendingCallback = callback;
        return callback;
    }
}
