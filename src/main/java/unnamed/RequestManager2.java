package unnamed;

import org.json.JSONObject;

public class RequestManager2 extends BaseApiClient {
    private static volatile RequestManager2 instance;

    public static RequestManager2 getInstance() {
        if (instance == null) {
            synchronized (RequestManager2.class) {
                if (instance == null) {
                    instance = new RequestManager2();
                }
            }
        }
        return instance;
    }

    public RequestManager2() {
        super(AppHelper.getApplication());
    }

    @Override
    public String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public ApiTask sendRequest(ConfigRequestParams params,
                              ApiCallbacks.SuccessCallback<JSONObject> successCallback,
                              ApiCallbacks.ErrorCallback errorCallback) throws Exception {
        String cacheKey = DeviceParamsBuilder.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppId(), DebugConfig.isDebug());
        JSONObject dataJson = DeviceParamsBuilder.buildWrappedParams(this.context);
        dataJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.resId);
        dataJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.cityId);
        dataJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params.reserve);
        ServerJsonRequest2 request = new ServerJsonRequest2(cacheKey, DeviceParamsBuilder.wrapJsonObject(dataJson, DebugConfig.isDebug()), successCallback, errorCallback);
        request.setUseHttps(true);
        requestQueue.add(request);
        return ApiTask.wrap(request);
    }

}
