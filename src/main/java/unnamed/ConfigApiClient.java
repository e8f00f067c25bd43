/*
 * Builds an HTTPS JSON request that sends device parameters plus a resource id, city id and
 * reserve value, and reports the outcome through the given callbacks. A lazily created shared
 * instance is available from getInstance. Each sendRequest call queues its request on the
 * inherited queue and returns an ApiTask wrapping it.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigApiClient extends BaseApiClient {
    private static volatile ConfigApiClient instance;

    /**
     * Double-checked locking on the class object; the volatile field makes a fully constructed
     * instance visible to other threads.
     */
    public static ConfigApiClient getInstance() {
        if (instance == null) {
            synchronized (ConfigApiClient.class) {
                if (instance == null) {
                    instance = new ConfigApiClient();
                }
            }
        }
        return instance;
    }

    public ConfigApiClient() {
        super(AppHelper.getApplication());
    }

    @Override
    public String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public ApiTask sendRequest(ConfigRequestParams params,
                              ApiCallbacks.SuccessCallback<JSONObject> successCallback,
                              ApiCallbacks.ErrorCallback errorCallback) throws Exception {
        // The request key is signed from a decoded string, the app id and the debug flag.
        String cacheKey = DeviceParamsBuilder.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppId(), DebugConfig.isDebug());
        // Device parameters form the base payload, and the three request fields are added to it
        // under decoded keys before it is wrapped.
        JSONObject dataJson = DeviceParamsBuilder.buildWrappedParams(this.context);
        dataJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.resId);
        dataJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.cityId);
        dataJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.reserve);
        HttpsServerJsonRequest request = new HttpsServerJsonRequest(cacheKey, DeviceParamsBuilder.wrapJsonObject(dataJson, DebugConfig.isDebug()), successCallback, errorCallback);
        request.setUseHttps(true);
        // Adding the request to the shared queue sends it; the returned task wraps the same
        // request object.
        requestQueue.add(request);
        return ApiTask.wrap(request);
    }

}
