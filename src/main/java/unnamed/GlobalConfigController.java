/*
 * Fetches the ad global configuration from a backend service over HTTP POST, in two forms. Both
 * fetch methods build their URL through getNewUrl, which combines the host from UrlBuilder, the
 * service name from getFunName and a path. The protobuf variant sends an operation count and the
 * supported group packages, then converts the response into an AdConfig. The JSON variant sends
 * the same two values and hands the response JSONObject straight to the caller. Results and
 * failures reach the caller only through the passed callbacks.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

/** 广告全局配置网络控制器 */
public class GlobalConfigController extends NetController {

    private static final String TAG = "AdNetController";

    public GlobalConfigController(Context context) {
        super(context);
    }

    /**
     * Overrides the base controller's URL building, so every request of this controller is
     * addressed to the UrlBuilder host under the service name returned by getFunName.
     */
    @Override
    public String getNewUrl(String url) {
        return UrlBuilder.buildUrl(UrlBuilder.getHost(), getFunName(), url);
    }

    /**
     * 获取全局配置
     *
     * @param successListener 成功回调
     * @param errorListener 错误回调
     */
    public void fetchGlobalConfig(
            ApiCallbacks.SuccessCallback<AdConfig> successListener,
            ApiCallbacks.ErrorCallback errorListener) {
        String url = getNewUrl("/api/pb/globalConfig");
        // The count is narrowed with an int cast to fit the request field; the JSON variant below
        // sends the same count without a cast.
        GlobalConfigBeanPb.Req.Builder reqBuilder =
                GlobalConfigBeanPb.Req.newBuilder()
                        .setOperationCount((int) OperationCounter.getInstance().getCount())
                        .setSupportGroupPackages(
                                AppContextProvider.getParams().getSupportGroupPackages());

        ((PbRequest)
                        PbRequest.newBuilder(
                                        AppContextProvider.getContext(),
                                        GlobalConfigBeanPb.Resp.getDefaultInstance())
                                .requestData(reqBuilder.build())
                                .url(url)
                                .method(Request.Method.POST)
                                .success(
                                        resp -> {
                                            // With a null success callback, the response is
                                            // received but never converted or delivered.
                                            if (successListener != null) {
                                                AdConfig adConfig =
                                                        AdConfigConverter.convertResp(resp);
                                                successListener.onSuccess(adConfig);
                                            }
                                        })
                                .fail(errorListener)
                                .retryPolicy(new RequestRetryPolicy(10 * 1000, 1, 1.0f))
                                .build())
                .request();
    }

    /**
     * 获取合并的全局配置
     *
     * @param successListener 成功回调
     * @param errorListener 错误回调
     */
    public void fetchCombinedGlobalConfig(
            ApiCallbacks.SuccessCallback<JSONObject> successListener,
            ApiCallbacks.ErrorCallback errorListener) {
        String url = getNewUrl("/api/ad/config/v2/combineGlobalConfig");
        JSONObject requestObject = null;
        // A JSONException is swallowed here, so the request is still sent with whatever fields
        // were put before the failure.
        try {
            requestObject = new JSONObject();
            requestObject.put(
                    "supportGroupPackages",
                    AppContextProvider.getParams().getSupportGroupPackages());
            requestObject.put("operationCount", OperationCounter.getInstance().getCount());
        } catch (JSONException ignore) {
        }

        // The success callback is passed through unchanged, so callers get the response JSON
        // without any conversion.
        HttpRequest.newBuilder(AppContextProvider.getContext())
                                .url(url)
                                .requestJson(requestObject)
                                .success(successListener)
                                .fail(errorListener)
                                .method(Request.Method.POST)
                                .retryPolicy(new RequestRetryPolicy(10 * 1000, 1, 1.0f))
                                .build()
                .request();
    }

    @Override
    public String getFunName() {
        return "commerce_adp_assist_service";
    }
}
