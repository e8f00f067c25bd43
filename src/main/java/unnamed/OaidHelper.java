/*
 * Obtains the device OAID through MiitHelper, caches it in memory and in preferences, and reports
 * the first timed lookup's outcome once as an analytics event. getOaid is the tracked entry point.
 * It answers from the cache, skips the wait after a recorded timeout, or starts a timed lookup,
 * and the static requestStartTime keeps a second lookup from starting while one is in flight.
 * Tracked lookups report through reportResult and then notify through saveAndNotify. Background
 * refreshes started by requestOnce only update the cache. AttributionManager gets postActivate(3)
 * after an OAID is saved and postActivate(4) on failure or skip paths.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile OaidHelper instance;
    private SharedPreferencesHelper prefs;
    private boolean requested = false;
    private String oaid;
    /**
     * -1 means no tracked lookup is running. getOaid sets it to the start time and reportResult
     * resets it. Because it is static, it is shared by every instance.
     */
    public static long requestStartTime = -1;
    private boolean hasTimeout;

    /**
     * Restores the cached OAID, the already-uploaded flag and the timeout flag from the
     * "scenesdkother" preferences.
     */
    public OaidHelper(Context ctx){
        prefs = new SharedPreferencesHelper(ctx, "scenesdkother");
        oaid = prefs.getString("key_oaid_local");
        uploaded = prefs.getBooleanOrDefault("key_oaid_has_upload_statistics", false);
        hasTimeout = prefs.getBooleanOrDefault("key_oaid_has_timeout", false);
    }

    /**
     * Runs at most one background refresh per instance, in the mode that only caches a successful
     * result and reports nothing.
     */
    private void requestOnce(Context ctx) {
        if (requested) {
            return;
        }
        requested = true;
        fetchOaid(ctx, true, null);
    }

    /**
     * Once true, and also persisted, later results are still logged but no further event is sent,
     * even across restarts.
     */
    private boolean uploaded;

    private void reportResult(Context ctx, int result, String oaid) {
        // Elapsed time since the tracked lookup began. For example, a start at 10000 ms and a
        // result at 10350 ms gives take=350.
        long take = SystemClock.elapsedRealtime() - requestStartTime;
        DebugLogger.debug("", "OaidHelper ---- take=" + take + "  code=" + result + "  oaid=" + oaid);
        requestStartTime = -1;
        if (uploaded) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("time_consuming", take);
            json.put("state", result == 200);
            if (result == 200) {
                json.put("get_oaid", oaid);
            } else {
                String failReason = "";
                // Each listed error code maps to a fixed reason text. 500 and any unlisted code
                // give an empty reason.
                switch (result) {
                    case 500:
                        failReason = "";
                        break;
                    case 1008611:
                        failReason = "不支持的设备厂商";
                        break;
                    case 1008612:
                        failReason = "不支持的设备";
                        break;
                    case 1008613:
                        failReason = "加载配置文件出错";
                        break;
                    case 1008615:
                        failReason = "反射调用出错";
                        break;
                }
                json.put("fail_reason", failReason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is sent even if building the JSON failed partway, because JSONException is
        // only logged.
        ShenceUploadController.getInstance(ctx).trackEvent("get_oaid", json);
        prefs.saveBoolean("key_oaid_has_upload_statistics", true);
        uploaded = true;
        // The timeout flag can only be set here, after the uploaded check, so only the first
        // reported result can set it. It is recorded only for a 500 result while the network is
        // connected.
        if (result == 500) {
            if (DeviceInfoHelper.isNetworkConnected(ctx)) {
                hasTimeout = true;
                prefs.saveBoolean("key_oaid_has_timeout", true);
            }
        }
    }

    /**
     * Always false, so the first branch of fetchOaid depends only on the ad loader builder and its
     * app id.
     */
    private boolean isDisabled() {
        return false;
    }

    /**
     * Lazily created singleton. Only the context from the first call is used; later contexts are
     * ignored.
     */
    public static OaidHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(ctx);
                }
            }
        }
        return instance;
    }


    public static OaidHelper getInstance() {
        return getInstance(AppContextProvider.getApplication());
    }

    /** Answered with the OAID, "" when it can't be had. */
    public interface OaidListener {
        void onOaid(String oaid);
    }

    /**
     * Answers with the known OAID, or looks it up through the device-identifier service and
     * answers with what it found ("" when the lookup fails).
     */
    public void fetchOaid(Context ctx, final OaidListener listener) {
        // A cached OAID is answered synchronously on the calling thread. Otherwise each call
        // starts its own lookup, and nothing from that lookup is cached, reported or timed. The
        // listener must not be null.
        if (!TextUtils.isEmpty(oaid)) {
            listener.onOaid(oaid);
            return;
        }
        new MiitHelper(new MiitHelper.Callback() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                listener.onOaid(oaid);
            }

            @Override
            public void onFailure(int errorCode) {
                listener.onOaid("");
            }
        }).requestOaid(ctx);
    }

    public void getOaid(final Context ctx, final Runnable listener) {
        // With a cached OAID the listener runs at once, and one background refresh still starts.
        if (!TextUtils.isEmpty(oaid)) {
            DebugLogger.debug("", oaid + "");
            saveAndNotify(oaid, listener);
            requestOnce(ctx);
            return;
        }
        // After a recorded timeout, activation is posted with 4 and a refresh starts in the
        // background. This call's listener is not run.
        if (hasTimeout) {
            DebugLogger.debug("", "OaidHelper 上次超时直接返回");
            AttributionManager.getInstance().postActivate(4);
            requestOnce(ctx);
            return;
        }
        // While a tracked lookup is in flight, this call returns at once and its listener is not
        // run.
        if (requestStartTime != -1) {
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
        fetchOaid(ctx, false, listener);
    }

    /**
     * Stores the OAID globally, runs the listener, then persists it and posts activation with 3,
     * in that order.
     */
    private void saveAndNotify(String oaid, Runnable listener) {
        AppContextProvider.storeOaid(oaid);
        if (listener != null) {
            listener.run();
        }
        prefs.saveString("key_oaid_local", oaid);
        AttributionManager.getInstance().postActivate(3);
    }

    /**
     * When isFirstStored is true, a success only caches the OAID and failures are silent. When it
     * is false, the result is reported, success goes through saveAndNotify and failure posts
     * activation with 4. Both branches use the same callbacks; only the first adds a manufacturer
     * check.
     */
    private void fetchOaid(final Context ctx, boolean isFirstStored, final Runnable listener) {
        final AdLoaderBuilder adLoaderBuilder = AppContextProvider.getAdLoaderBuilder();
        if (isDisabled() || adLoaderBuilder == null || TextUtils.isEmpty(adLoaderBuilder.getAppId())) {
            String manufacturer = Build.MANUFACTURER;
            // A null manufacturer becomes "UNKNOWN" and so passes the check below. Others are
            // trimmed and matched without regard to case against two names.
            if (manufacturer == null) {
                manufacturer = "UNKNOWN";
            } else {
                manufacturer = manufacturer.trim();
            }
            boolean other = false;
            if ("HONOR".equalsIgnoreCase(manufacturer)) {
                other = true;
            }
            if (!other) {
                other = "Realme".equalsIgnoreCase(manufacturer);
            }
            if (other) {
                // For a matched manufacturer, a tracked lookup is reported with code 1008611 and
                // posts 4. A refresh just returns.
                if (!isFirstStored) {
                    reportResult(ctx, 1008611, "");
                    AttributionManager.getInstance().postActivate(4);
                }
                return;
            }
            new MiitHelper(new MiitHelper.Callback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    if (isFirstStored) {
                        AppContextProvider.storeOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        prefs.saveString("key_oaid_local", oaid);
                    } else {
                        reportResult(ctx, 200, oaid);
                        saveAndNotify(oaid, listener);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (!isFirstStored) {
                        OaidHelper.this.reportResult(ctx, errorCode, "");
                        AttributionManager.getInstance().postActivate(4);
                    }
                }
            }).requestOaid(ctx);
        } else {
            new MiitHelper(new MiitHelper.Callback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    if (isFirstStored) {
                        AppContextProvider.storeOaid(oaid);
                        OaidHelper.this.oaid = oaid;
                        prefs.saveString("key_oaid_local", oaid);
                    } else {
                        OaidHelper.this.reportResult(ctx, 200, oaid);
                        saveAndNotify(oaid, listener);
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if (!isFirstStored) {
                        OaidHelper.this.reportResult(ctx, errorCode, "");
                        AttributionManager.getInstance().postActivate(4);
                    }
                }
            }).requestOaid(ctx);
        }
    }
}
