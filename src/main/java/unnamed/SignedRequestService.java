/*
 * Posts an app id, a signature and a status code over HTTPS to one endpoint. It works through a
 * lazily created singleton built on BaseApiClient. postRequest builds the request key from the
 * endpoint, getServiceName and the debug flag. It then adds the three values to the device
 * parameters, wraps the body, enqueues the request and returns an ApiTask for it. The reply goes
 * to the given callbacks.
 */
package unnamed;

import org.json.JSONObject;

//签名请求服务类
//单例模式实现
//继承自BaseApiClient
public class SignedRequestService extends BaseApiClient {

    private static volatile SignedRequestService instance;

    /**
     * The context is read from ContextHolder when the first instance is built, so ContextHolder
     * must hold a context before the first getInstance call.
     */
    private SignedRequestService() {
        super(ContextHolder.getContext());
    }

    public static SignedRequestService getInstance() {
        if (instance == null) {
            synchronized (SignedRequestService.class) {
                if (instance == null) {
                    instance = new SignedRequestService();
                }
            }
        }
        return instance;
    }

    //发送请求
    public ApiTask postRequest(String appId, String sign, int status, ApiCallbacks.SuccessCallback<JSONObject> successListener,
                               ApiCallbacks.ErrorCallback errorListener) throws Exception {
        String endpoint = StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{});
        String requestKey = DeviceParamsBuilder.buildSignedKey(endpoint, getServiceName(), DebugConfig.isDebug());
        //构建请求参数
        JSONObject jSONObject = DeviceParamsBuilder.buildWrappedParams(context);
        jSONObject.put(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}), appId);
        jSONObject.put(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}), sign);
        jSONObject.put(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}), status);
        //封装请求体
        JSONObject wrappedBody = DeviceParamsBuilder.wrapJsonObject(jSONObject, DebugConfig.isDebug());
        //创建请求对象
        HttpsServerJsonRequest request = new HttpsServerJsonRequest(requestKey, wrappedBody, successListener, errorListener);
        // HTTPS is set before enqueueing, so it applies to the request that is sent.
        request.setUseHttps(true);
        //加入请求队列
        NetworkUtilsCompat.enqueue(request);
        return ApiTask.of(request);
    }

    @Override
    public String getServiceName() {
        return StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{});
    }
}
