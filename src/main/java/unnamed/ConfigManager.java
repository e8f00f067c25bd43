/*
 * A process-wide singleton that fetches, caches and persists two server results: a bind config
 * (UserBindInfo) and a strategy (UserInfo2). Requests go through UserRequestManager, and results
 * are posted to the main thread with MainThreadRunner. They are held in memory and stored in MMKV
 * under a key prefix plus a digest of the server URL, then read back lazily by getConfig and
 * getCachedStrategy. Strategy requests are coalesced: callers queue in callbacks while the loading
 * flag lets only one fetch run, and every completion path notifies and clears that queue.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile ConfigManager instance;

    /**
     * Pending strategy callbacks, added in requestStrategy and drained by the three notify paths,
     * which run via MainThreadRunner.
     */
    private List<StrategyCallback> callbacks = new ArrayList<>();
    /**
     * True while a strategy fetch is in flight; every completion path sets it back to false so a
     * later request can fetch again.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    private UserBindInfo config;
    private UserInfo2 cachedStrategy;
    private final IPushService pushService;

    private ConfigManager() {
        pushService = ComponentManager.Companion.getInstance().getPushService();
    }

    private void postRequestError(VolleyError error) {
        MainThreadRunner.post(() -> notifyFailure(error));
    }

    private void postResponse(JSONObject response) {
        MainThreadRunner.post(() -> handleStrategyResponse(response));
    }

    /**
     * Drops the singleton, so the next getInstance builds a new one with an empty queue and no
     * in-memory config or strategy; those are then reloaded from storage on demand.
     */
    public static synchronized void reset() {
        if (instance != null) {
            instance = null;
        }
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The key is the prefix plus serverUrl.hashCode(), the same key getConfig reads, so the two
     * must change together.
     */
    private void saveConfig(UserBindInfo info) {
        this.config = info;
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        String json = JSON.toJSON(config).toString();
        String serverUrl = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug());
        mmkv.putString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + serverUrl.hashCode(), json);
    }

    private void resetState() {
        AnalyticsReporter.doNothing();
        ComponentManager.Companion.getInstance().getUserService().clearUserData();
    }

    /**
     * Runs on the request callback's thread, and only the callback invocations are posted to the
     * main thread. If parsing yields null, an error is reported and the saved config is left
     * untouched.
     */
    private void handleConfigResult(ConfigCallback callback, JSONObject response) {
        UserBindInfo info = JSON.parseObject(response.optString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{})), UserBindInfo.class);
        if (info == null) {
            if (callback != null) {
                MainThreadRunner.post(() -> callback.onError(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{})));
            }
            return;
        }
        saveConfig(info);
        if (callback != null) {
            MainThreadRunner.post(() -> callback.onSuccess(info));
        }
    }

    /**
     * An empty serverUrl from the response falls back to the default suffix, which is then hashed
     * with md5Hex, so this key differs in form from the hashCode key used for config. The
     * strategy's userId is reported to AnalyticsReporter before storing.
     */
    private void saveStrategy(String serverUrl, UserInfo2 strategy) {
        cachedStrategy = strategy;
        AnalyticsReporter.trackProfileProperty(cachedStrategy.userId);
        MMKV mmkv = KeyValueStore.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String json = JSON.toJSON(strategy).toString();
        String url = serverUrl;
        if (TextUtils.isEmpty(serverUrl)) {
            url = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug());
        }
        mmkv.putString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + Hashes.md5Hex(url), json);
    }

    private void notifyFailure(VolleyError error) {
        loading.set(false);
        for (StrategyCallback callback : callbacks) {
            if (callback != null) {
                callback.onError(error.getMessage());
            }
        }
        callbacks.clear();
    }

    private void notifyDefaultError() {
        loading.set(false);
        for (StrategyCallback callback : callbacks) {
            if (callback != null) {
                callback.onError(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            }
        }
        callbacks.clear();
    }

    /**
     * If parsing fails, control goes to notifyDefaultError. On success the strategy is saved
     * before any callback runs, so a callback calling getCachedStrategy sees it.
     */
    private void handleStrategyResponse(JSONObject response) {
        UserInfo2 strategy = JSON.parseObject(response.optString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{})), UserInfo2.class);
        String serverUrl = response.optString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), "");
        if (strategy == null) {
            notifyDefaultError();
            return;
        }
        saveStrategy(serverUrl, strategy);
        loading.set(false);
        for (StrategyCallback callback : callbacks) {
            if (callback != null) {
                callback.onSuccess(strategy);
            }
        }
        callbacks.clear();
    }

    /**
     * Example: three callers arriving while nothing is cached queue three callbacks, but only the
     * first compareAndSet succeeds and issues fetchSettings, and that single response serves all
     * three. Once cachedStrategy is set, callers are answered at once and never queued.
     */
    private void requestStrategy(StrategyCallback callback) {
        if (cachedStrategy != null) {
            if (callback != null) {
                callback.onSuccess(cachedStrategy);
            }
            return;
        }
        if (callback != null) {
            callbacks.add(callback);
        }
        if (loading.compareAndSet(false, true)) {
            try {
                UserRequestManager.getInstance().fetchSettings(response -> postResponse(response),
                        error -> postRequestError(error));
            } catch (Exception e) {
                // A synchronous exception from fetchSettings still goes through
                // notifyDefaultError, so loading is reset and queued callbacks are not left
                // waiting.
                MainThreadRunner.post(() -> notifyDefaultError());
            }
        }
    }

    /**
     * Nothing is coalesced or cached in memory here: each call issues fetchUserInfo. Request
     * errors are posted to the main thread, but an exception thrown while issuing the request
     * reaches the callback on the caller's thread.
     */
    public void fetchConfig(ConfigCallback callback) {
        try {
            UserRequestManager.getInstance().fetchUserInfo(response -> handleConfigResult(callback, response), error -> {
                if (callback != null) {
                    MainThreadRunner.post(() -> callback.onError(error.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            }
        }
    }

    /**
     * A null id is ignored, and an empty id is stored but not tracked. The SensorsData event fires
     * only when the id differs from the one the account service reports, while the preference is
     * written for every non-null id.
     */
    public void trackAndStore(String alipayUserId) {
        if (alipayUserId == null) {
            return;
        }
        String prevUserId = ComponentManager.Companion.getInstance().getAccountService().getAlipayUserId();
        if (!TextUtils.isEmpty(alipayUserId) && !alipayUserId.equals(prevUserId)) {
            try {
                JSONObject props = new JSONObject();
                props.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), alipayUserId);
                SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), props);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(AppHelper.getApplication());
        prefs.putString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), alipayUserId);
        prefs.apply();
    }

    /**
     * 请求支付宝登录授权
     */
    public void loginAlipay(Context context, AlipayAuthCallback callback) {
        // Each outcome is forwarded unchanged, so callback must be non-null.
        AccountProvider.getInstance().authorizeAlipay(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean bean) {
                callback.onSuccess(bean);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Loads lazily from MMKV on first access, using the same hashCode key as saveConfig. If
     * parsing yields null, the field stays null and storage is read again on the next call.
     */
    public UserBindInfo getConfig() {
        if (config == null) {
            String serverUrl = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug());
            MMKV mmkv = KeyValueStore.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            String json = mmkv.getString(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + serverUrl.hashCode(), null);
            config = JSON.parseObject(json, UserBindInfo.class);
        }
        return config;
    }

    public void applyStrategy(String adStrategies) {
    }

    /**
     * If no stored value is present, a single retry reads the same preference after 2000 ms and
     * passes whatever it finds, possibly null, to applyStrategy. Exceptions are only printed.
     */
    public void loadConfig() {
        try {
            String cachedStrategies = SharedPrefsHelper.getPrefs(AppHelper.getApplication())
                    .getString(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), null);
            if (TextUtils.isEmpty(cachedStrategies)) {
                MainThreadRunner.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        String strategiesInEvent = SharedPrefsHelper.getPrefs(AppHelper.getApplication())
                                .getString(StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}), null);
                        applyStrategy(strategiesInEvent);
                    }
                }, 2000L);
                return;
            }
            applyStrategy(cachedStrategies);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerPush(Context context, AuthListener listener) {
        // Forwards each AccountProvider login outcome unchanged, so listener must be non-null.
        AccountProvider.getInstance().login(context, new AuthListener() {
            @Override
            public void onSuccess(AccountSession session) {
                listener.onSuccess(session);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    public void getStrategyAsync(StrategyCallback callback) {
        MainThreadRunner.postWithFlag(() -> requestStrategy(callback), false);
    }

    /**
     * Tries the md5Hex key written by saveStrategy first, then a key suffixed by the URL's
     * hashCode. Both lookups use the default server suffix, not a URL taken from a response.
     */
    public UserInfo2 getCachedStrategy() {
        if (cachedStrategy == null) {
            String serverUrl = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug());
            MMKV mmkv = KeyValueStore.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            cachedStrategy = JSON.parseObject(mmkv.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + Hashes.md5Hex(serverUrl), null), UserInfo2.class);
            if (cachedStrategy == null) {
                cachedStrategy = JSON.parseObject(mmkv.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        + serverUrl.hashCode(), null), UserInfo2.class);
            }
        }
        return cachedStrategy;
    }
}
