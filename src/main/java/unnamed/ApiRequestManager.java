/*
 * Builds and queues HTTPS JSON requests, one public method per request shape, each returning an
 * ApiTask made from the queued request. Each method first signs a URL with
 * DeviceParamsBuilder.buildSignedKey from a decrypted path, getSignKey() and the debug flag. All
 * but requestWithAppSuffix then build a JSONObject body from DeviceParamsBuilder plus extra fields
 * and wrap it with the same debug flag. Each then creates an HttpsServerJsonRequest with the
 * caller's callbacks, forces HTTPS and passes it to NetworkUtilsCompat.addRequest. A single shared
 * instance is created lazily with the application from AppHelper.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;

public class ApiRequestManager extends BaseApiClient {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile ApiRequestManager instance;

    private ApiRequestManager() {
        super(AppHelper.getApplication());
    }

    public static ApiRequestManager getInstance() {
        // The first check avoids locking once the instance exists, and the second, under the class
        // lock, stops two threads from both constructing it.
        if (instance == null) {
            synchronized (ApiRequestManager.class) {
                if (instance == null) {
                    instance = new ApiRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any exception from signing, body building or put propagates to the caller before the request
     * is queued, so no callback fires in that case.
     */
    public ApiTask requestWithParam(String content, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback failure) throws Exception {
        String url = DeviceParamsBuilder.buildSignedKey(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getSignKey(),
                DebugConfig.isDebugMode()
        );
        JSONObject body = DeviceParamsBuilder.buildWrappedParams(context);
        // The caller's content is added under one extra key on top of the device parameters from
        // buildWrappedParams.
        body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), content);

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url,
                DeviceParamsBuilder.wrapJsonObject(body, DebugConfig.isDebugMode()),
                success,
                failure);
        // Set explicitly on every request here, so each call goes over HTTPS whatever the
        // request's default is.
        request.setUseHttps(true);
        NetworkUtilsCompat.addRequest(request);
        return ApiTask.fromRequest(request);
    }

    public ApiTask requestWithNumber(int number, ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback failure) throws Exception {
        // The id is read or created before the body is built and is sent together with the number
        // under separate keys.
        String deviceToken = AppHelper.getOrCreateId();
        String url = DeviceParamsBuilder.buildSignedKey(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getSignKey(),
                DebugConfig.isDebugMode()
        );
        // Uses wrapParamsJson with false rather than buildWrappedParams, so this body starts from
        // a different base parameter set.
        JSONObject body = DeviceParamsBuilder.wrapParamsJson(context, false);
        body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), deviceToken);
        body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), number);

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url,
                DeviceParamsBuilder.wrapJsonObject(body, DebugConfig.isDebugMode()),
                success,
                failure);
        request.setUseHttps(true);
        NetworkUtilsCompat.addRequest(request);
        return ApiTask.fromRequest(request);
    }

    public ApiTask requestWithDeviceInfo(ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback failure) throws Exception {
        String url = DeviceParamsBuilder.buildSignedKey(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getSignKey(),
                DebugConfig.isDebugMode()
        );
        JSONObject body = DeviceParamsBuilder.buildWrappedParams(context);
        // Failures while adding the optional fields are printed and swallowed, so the request is
        // still sent with whatever fields were added before the exception.
        try {
            String deviceId = DeviceInfoHelper.getDeviceId(context);
            // A null or empty device id skips only this field, not the fields after it.
            if (!TextUtils.isEmpty(deviceId)) {
                // The id bytes go through Base64Encryptor.encode with 3, then standard Base64 with
                // NO_WRAP so the value holds no line breaks, decoded with a decrypted charset
                // name.
                byte[] xorEncoded = Base64Encryptor.encode(deviceId.getBytes(), 3);
                String deviceCode = new String(android.util.Base64.encode(xorEncoded, android.util.Base64.NO_WRAP),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), deviceCode);
            }

            ComponentManager.Companion companion = ComponentManager.Companion;
            String appId = companion.getInstance().getAppConfig().getAppId();
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appId);
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ChannelHelper.getChannel(context));

            companion.getInstance().getUserConfig().isAdult();

            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppSettings.getInstance().getSubChannel());
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppSettings.getInstance().getCampaignId());
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppSettings.getInstance().getAttribution());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url,
                DeviceParamsBuilder.wrapJsonObject(body, DebugConfig.isDebugMode()),
                success,
                failure);
        request.setUseHttps(true);
        NetworkUtilsCompat.addRequest(request);
        return ApiTask.fromRequest(request);
    }

    /**
     * The name this client reports to BaseApiClient.
     */
    @Override
    public String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public ApiTask requestPlain(ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback failure) throws Exception {
        String url = DeviceParamsBuilder.buildSignedKey(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getSignKey(),
                DebugConfig.isDebugMode()
        );
        JSONObject body = DeviceParamsBuilder.wrapParamsJson(context, false);
        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url,
                DeviceParamsBuilder.wrapJsonObject(body, DebugConfig.isDebugMode()),
                success,
                failure);
        request.setUseHttps(true);
        NetworkUtilsCompat.addRequest(request);
        return ApiTask.fromRequest(request);
    }

    /**
     * The path signed here joins a decrypted prefix, the app id part from buildAppIdPart and a
     * decrypted suffix.
     */
    public ApiTask requestWithAppSuffix(ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback failure) throws Exception {
        String url = DeviceParamsBuilder.buildSignedKey(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        + DeviceParamsBuilder.buildAppIdPart(AppHelper.getApplication())
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getSignKey(),
                DebugConfig.isDebugMode()
        );
        // Sent with a null body, so only the signed URL carries data.
        HttpsServerJsonRequest request = new HttpsServerJsonRequest(url, null, success, failure);
        request.setUseHttps(true);
        NetworkUtilsCompat.addRequest(request);
        return ApiTask.fromRequest(request);
    }
}
