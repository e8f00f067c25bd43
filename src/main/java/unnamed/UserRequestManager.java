/*
 * Builds and sends user-account and device requests for one API client. Each method starts from
 * the base JSON that DeviceParamsBuilder.buildWrappedParams makes from the inherited context, adds
 * its own fields under keys decrypted at call time, wraps the result with wrapJsonObject and
 * enqueues an HttpsServerJsonRequest forced to HTTPS. Results arrive asynchronously through the
 * given callbacks, and the returned ApiTask wraps the queued request. URLs come in two forms:
 * buildSignedKey with getAppKey(), or composeSignedString over the getSuffixOrDefault base with
 * the inherited getAppSecret(). Callers usually reach the client through the synchronized
 * getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户数据 网络请求管理类
 */
public class UserRequestManager extends BaseApiClient {

    /**
     * Lazily created shared instance, written only inside the synchronized getInstance, so
     * concurrent first calls still produce a single object.
     */
    private static UserRequestManager instance;

    public UserRequestManager() {
        // Passes the application context to the base class, so the long-lived singleton holds no
        // activity.
        super(AppHelper.getApplication());
    }

    // 获得一个单例的 UserRequestManager
    public static synchronized UserRequestManager getInstance() {
        if (instance == null) {
            instance = new UserRequestManager();
        }
        return instance;
    }

    /**
     * 换绑
     *
     * @param accountSession 需要绑定换绑第三方id函数
     */
    public ApiTask updateAccountInfo (AccountSession accountSession,
                                      ApiCallbacks.SuccessCallback<JSONObject> success,
                                      ApiCallbacks.ErrorCallback error) throws Exception {

        // The path key is decrypted at call time and signed with the app key, and the debug flag
        // is passed along to the builder.
        String url = DeviceParamsBuilder.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppKey(), DebugConfig.isDebugEnabled());

        JSONObject params = DeviceParamsBuilder.buildWrappedParams(context);
        // org.json put with a null value removes the key, so a null session field is left out of
        // the request rather than sent as null. A null accountSession throws NullPointerException
        // before anything is queued.
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountSession.openId);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountSession.unionId);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountSession.token);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountSession.userId);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountSession.nickname);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountSession.headImgUrl);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountSession.sex);

        JSONObject fullRequest = DeviceParamsBuilder.wrapJsonObject(params, DebugConfig.isDebugEnabled());

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url, fullRequest, success, error);
        // Forces HTTPS on the request, as every method in this class does.
        request.setUseHttps(true);
        // Queued before wrapping, so the method returns at once and the success or error callback
        // fires later.
        NetworkUtilsCompat.enqueue(request);
        return ApiTask.wrap(request);
    }

    /**
     * 设置封装
     */
    public ApiTask fetchSettings(ApiCallbacks.SuccessCallback<JSONObject> success,
                                 ApiCallbacks.ErrorCallback error) throws Exception {
        // The getSuffixOrDefault base is the first part of the signed URL, and this form signs
        // with the app secret instead of the app key.
        String base = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebugEnabled());
        String url = DeviceParamsBuilder.composeSignedString(base,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppSecret(), DebugConfig.isDebugEnabled());
        JSONObject wrapped = DeviceParamsBuilder.buildWrappedParams(context);

        JSONObject fullRequest = DeviceParamsBuilder.wrapJsonObject(wrapped, DebugConfig.isDebugEnabled());

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url, fullRequest, success, error);
        request.setUseHttps(true);
        NetworkUtilsCompat.enqueue(request);

        return ApiTask.wrap(request);
    }

    /**
     * 上报设备相关信息
     */
    public ApiTask reportDeviceInfo(ApiCallbacks.SuccessCallback<JSONObject> success,
                                    ApiCallbacks.ErrorCallback error) throws Exception {
        // Declared final because the success lambda below captures it.
        final String base = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebugEnabled());
        String url = DeviceParamsBuilder.composeSignedString(base, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppSecret(), DebugConfig.isDebugEnabled());
        JSONObject params = DeviceParamsBuilder.buildWrappedParams(context);

        int launchCount = AppSettings.getInstance().getSettingInt();
        // The launch count is sent only when it is positive. For example, a stored 0 leaves the
        // key out entirely.
        if (launchCount > 0) {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), launchCount);
        }

        // 获取注册ID
        String registerId = ComponentManager.Companion.getInstance().getAccountProvider().getRegisterId();
        // TextUtils.isEmpty covers both null and "", so a device without a register id sends no
        // such field.
        if (!TextUtils.isEmpty(registerId)) {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), registerId);
        }

        // Unlike the two conditional fields above, this boolean is always sent, including when it
        // is false.
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppSettings.getInstance().isFlagSetDefaultFalse());

        JSONObject fullRequest = DeviceParamsBuilder.wrapJsonObject(params, DebugConfig.isDebugEnabled());

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url, fullRequest, response -> {
            // Copies the base used for this request into the response before passing it on. A
            // JSONException here is ignored, so success still runs with the unmodified response.
            try { response.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), base); } catch (JSONException e) {}
            success.onSuccess(response);
        }, error);
        request.setUseHttps(true);
        NetworkUtilsCompat.enqueue(request);

        return ApiTask.wrap(request);
    }

    /**
     * Sends only the session's user id on top of the base parameters, and a null userId drops the
     * key as put does above.
     */
    public ApiTask updateAccountField(AccountSession accountSession, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) throws Exception {
        String url = DeviceParamsBuilder.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppKey(), DebugConfig.isDebugEnabled());

        JSONObject params = DeviceParamsBuilder.buildWrappedParams(context);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountSession.userId);

        JSONObject fullRequest = DeviceParamsBuilder.wrapJsonObject(params, DebugConfig.isDebugEnabled());

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url, fullRequest, success, error);
        request.setUseHttps(true);
        NetworkUtilsCompat.enqueue(request);

        return ApiTask.wrap(request);
    }

    public ApiTask checkStatus(int status, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) throws Exception {
        String base = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebugEnabled());
        String url = DeviceParamsBuilder.composeSignedString(base, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppSecret(), DebugConfig.isDebugEnabled());
        JSONObject params = DeviceParamsBuilder.buildWrappedParams(context);
        // The status is always sent, 0 included, since an int can never be null.
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), status);

        JSONObject fullRequest = DeviceParamsBuilder.wrapJsonObject(params, DebugConfig.isDebugEnabled());

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url, fullRequest, success, error);
        request.setUseHttps(true);
        NetworkUtilsCompat.enqueue(request);
        return ApiTask.wrap(request);
    }

    public ApiTask bindAlipayAccount(AlipayAuthBean authBean, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) throws Exception {
        String url = DeviceParamsBuilder.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppKey(), DebugConfig.isDebugEnabled());

        JSONObject params = DeviceParamsBuilder.buildWrappedParams(context);
        // The auth code and user id come from the auth bean, and null values drop their keys as in
        // updateAccountInfo.
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), authBean.getAuthCode());
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), authBean.getUserId());

        JSONObject fullRequest = DeviceParamsBuilder.wrapJsonObject(params, DebugConfig.isDebugEnabled());

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url, fullRequest, success, error);
        request.setUseHttps(true);
        NetworkUtilsCompat.enqueue(request);

        return ApiTask.wrap(request);
    }

    @Override
    public String getServiceName() {
        // The service name is decrypted on each call and never cached.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public ApiTask fetchUserInfo(ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) throws Exception {
        // Sends only the base parameters. This method and queryAccountInfo differ only in the
        // decrypted path key.
        String url = DeviceParamsBuilder.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppKey(), DebugConfig.isDebugEnabled());
        JSONObject params = DeviceParamsBuilder.buildWrappedParams(context);

        JSONObject fullRequest = DeviceParamsBuilder.wrapJsonObject(params, DebugConfig.isDebugEnabled());

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url, fullRequest, success, error);
        request.setUseHttps(true);
        NetworkUtilsCompat.enqueue(request);
        return ApiTask.wrap(request);
    }

    public String getAppKey() {
        // App key for the buildSignedKey requests, decrypted again on every call.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public ApiTask queryAccountInfo(ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) throws Exception {
        String url = DeviceParamsBuilder.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getAppKey(), DebugConfig.isDebugEnabled());

        JSONObject params = DeviceParamsBuilder.buildWrappedParams(context);

        JSONObject fullRequest = DeviceParamsBuilder.wrapJsonObject(params, DebugConfig.isDebugEnabled());

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url, fullRequest, success, error);
        request.setUseHttps(true);
        NetworkUtilsCompat.enqueue(request);
        return ApiTask.wrap(request);
    }

}
