/*
 * Coordinates loading of ad auto-strategy data through one shared instance. It fetches protobuf or
 * JSON strategy responses through FileRequestClient and converts them into AdStrategyData. Address
 * lists go to the shared AutoStrategyManager cache, whose entries are merged back in
 * asynchronously. The status field leaves idle on the first proto response, and callbacks
 * registered through addCacheListener wait in pendingCallbacks until then. Key/value fetches and
 * saves are passed to RemoteDataSource, which is built on the same cache manager.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdAutoStrategyManager {


    private final FileRequestClient fileRequester;
    public static final boolean ALWAYS_LOAD = false;

    private static final String TAG = "AutoStrategy";

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;
    private final AutoStrategyManager cacheManager;
    /**
     * Callbacks waiting for the first strategy result; access is guarded by synchronizing on the
     * list itself, and the list is emptied each time results are dispatched.
     */
    private final List<TypedResultCallback<Boolean>> pendingCallbacks;
    private final RemoteDataSource dataSource;
    /**
     * Holds one of the STATUS_ constants; it starts idle and leaves idle only through a proto
     * strategy response.
     */
    private int status;

    public AdAutoStrategyManager() {
        this.fileRequester = new FileRequestClient(AppContextProvider.getContext());
        this.pendingCallbacks = new ArrayList();
        this.status = 0;
        this.cacheManager = AutoStrategyManager.getInstance();
        // Registers this manager with the shared cache before RemoteDataSource is created from
        // that same cache.
        this.cacheManager.setCacheListener(this);
        this.dataSource = new RemoteDataSource(this.cacheManager);
    }

    public static AdAutoStrategyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static accessor used by the anonymous callback in applyStrategy to reach the cache manager.
     */
    public static AutoStrategyManager getCacheManager(AdAutoStrategyManager manager) {
        return manager.cacheManager;
    }



    public void requestWithCallback(String key, String value, DownloadCallback<String> callback) {
        this.dataSource.fetch(key, value, callback);
    }

    public void saveValue(String key, String value) {
        this.dataSource.save(key, value);
    }

    /**
     * Requests the protobuf strategy; both success and failure update status and release pending
     * listeners, as well as reporting to the given callback.
     */
    public void fetchStrategy(final DownloadCallback<AdStrategyData> callback) {
        this.fileRequester.requestProto(response -> handleStrategySuccess(callback, response),
                volleyError -> handleStrategyError(callback, volleyError));
    }

    /**
     * True after either a successful or a failed response, so it signals that a result arrived,
     * not that it succeeded.
     */
    public boolean isReady() {
        return this.status != 0;
    }

    /**
     * Each queued callback is posted through ThreadDispatcher rather than run inline under the
     * lock, then the queue is cleared so no callback fires twice.
     */
    private void notifyPendingCallbacks(final boolean success) {
        synchronized (this.pendingCallbacks) {
            if (this.pendingCallbacks.size() > 0) {
                DebugLogger.log(null, "");
            }
            for (TypedResultCallback<Boolean> callback : this.pendingCallbacks) {
                ThreadDispatcher.post(() -> callback.onResult(success));
            }
            this.pendingCallbacks.clear();
        }
    }

    /**
     * Fetches the value for key and, only on success, has the cache manager restore the cached
     * entry for the same key and value; failures are ignored.
     */
    public void applyStrategy(final String key, final String value) {
        this.dataSource.fetch(key, value, new DownloadCallback<String>() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(String result) {
                AdAutoStrategyManager.getCacheManager(AdAutoStrategyManager.this).restoreFromCache(key, value);
            }
        });
    }

    public void removeCacheListener(final TypedResultCallback<Boolean> callback) {
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.remove(callback);
        }
    }

    /**
     * While status is idle the callback is queued until notifyPendingCallbacks runs; otherwise it
     * is called at once on the caller's thread, with true for success and false for failed.
     */
    public void addCacheListener(final TypedResultCallback<Boolean> callback) {
        int currentStatus = this.status;
        if (currentStatus == 0) {
            synchronized (this.pendingCallbacks) {
                DebugLogger.log(null, "");
                this.pendingCallbacks.add(callback);
            }
            return;
        }
        callback.onResult(currentStatus == 1);
    }

    private void handleStrategySuccess(DownloadCallback<AdStrategyData> callback, AdAutoStrategyProto.AdAutoStrategyResponse response) {
        // Success is recorded before the callback runs, so listeners added from inside it get an
        // immediate result.
        status = STATUS_SUCCESS;
        callback.onSuccess(AdAutoStrategyConverter.convertResponse(response));
        notifyPendingCallbacks(true);
    }

    private void handleStrategyError(DownloadCallback<AdStrategyData> callback, VolleyError volleyError) {
        callback.onFailure(volleyError.getMessage());
        // Failure only moves status out of idle, so an earlier success stays recorded: status 1
        // followed by an error remains 1, yet pending listeners still receive false.
        if (status == STATUS_IDLE) {
            status = STATUS_FAILED;
        }
        notifyPendingCallbacks(false);
    }

    public void fetchAddressStrategy(ApiCallbacks.SuccessCallback<AdStrategyData> callback, ApiCallbacks.ErrorCallback errorCallback) {
        fileRequester.requestFile(response -> handleFileResponse(callback, response), errorCallback);
    }

    /**
     * Each flash entry from the parsed response is saved to the cache and copied into
     * mergedEntries. Entries the cache manager builds from the address list are appended after
     * them. The flash list is then replaced and the callback, if any, is invoked.
     */
    private void handleFileResponse(ApiCallbacks.SuccessCallback<AdStrategyData> callback, AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        AdStrategyData strategyData = AdStrategyParser.parseResponse(response);
        final ArrayList<AdStrategyData.StrategyEntry> mergedEntries = new ArrayList<>();
        List<AdStrategyData.StrategyEntry> dataEntries = strategyData.getFlashList();
        mergedEntries.addAll(dataEntries);
        for (AdStrategyData.StrategyEntry entry : dataEntries) {
            cacheManager.saveConfig(entry);
        }
        cacheManager.loadFromList(strategyData.getAddrList(), strategies -> {
            mergedEntries.addAll(strategies);
            strategyData.setFlashList(mergedEntries);
            if (null != callback) {
                callback.onSuccess(strategyData);
            }
        });
    }

    /**
     * Builds the result from the JSON "flash" array via fastjson, then lets the cache manager turn
     * the "addr" array into more entries; since entries is already the flash list, appending to it
     * updates strategyData before the callback.
     */
    private void handleJsonResponse(ApiCallbacks.SuccessCallback<AdStrategyData> callback, JSONObject jsonObject) {
        final AdStrategyData strategyData = new AdStrategyData();
        final ArrayList<AdStrategyData.StrategyEntry> entries = new ArrayList<>();
        strategyData.setFlashList(entries);
        entries.addAll(JSON.parseArray(jsonObject.optJSONArray("flash").toString(), AdStrategyData.StrategyEntry.class));
        JSONArray addresses = jsonObject.optJSONArray("addr");
        cacheManager.loadFromJson(addresses, configs -> {
            entries.addAll(configs);
            if (null != callback) {
                callback.onSuccess(strategyData);
            }
        });
    }

    public void fetchStrategyFromNetwork(ApiCallbacks.SuccessCallback<AdStrategyData> callback, ApiCallbacks.ErrorCallback errorCallback) {
        fileRequester.requestJson(response -> handleJsonResponse(callback, response), errorCallback);
    }

    /**
     * Holder idiom: the instance is created when this class is first used, and class
     * initialization runs that creation once.
     */
    public static final class InstanceHolder {

        private static final AdAutoStrategyManager instance = new AdAutoStrategyManager();

        private InstanceHolder() {
        }

        public static AdAutoStrategyManager getInstance() {
            return instance;
        }
    }
}
