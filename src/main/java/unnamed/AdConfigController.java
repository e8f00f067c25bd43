/*
 * Builds and sends the ad configuration requests for one backend service. Each request method
 * picks a group-mode or regular endpoint from SidManager at call time and turns it into a full URL
 * through getNewUrl, which joins the host, the function name from getFunName and the path. The
 * JSON methods build a body from device and session state, such as network type, the operation
 * counter, a stored previous strategy id and the ad source version, and post it through
 * HttpRequest. requestPositionConfig sends the same kind of data as a protobuf AdConfigRequest
 * through ProtoRequest and converts the reply to a PositionConfigBean. Results and failures go
 * back only through the callbacks the caller passes in.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

/**
 * 获取广告配置数据管理类
 *
 */
public class AdConfigController extends BaseNetController {

    private static final String TAG = "AdNetController";

    public AdConfigController(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        // Every URL built by this controller includes this service name, so changing it moves all
        // of its requests to another service path.
        return "commerce_adp_service";
    }

    @Override
    public String getNewUrl(String url) {
        // Each request method passes its endpoint path through here, so host and service name are
        // applied in one place.
        return UrlBuilder.buildUrl(UrlBuilder.getHost(), getFunName(), url);
    }

    /**
     * 请求新数据 配置
     *
     * @param position 广告位id
     * @param listener 网络请求成功回调监听
     * @param error    网络请求失败回调监听
     */
    public void requestRuleList(String position, String sessionId, final NetCallbacks.JsonSuccessCallback<JSONObject> listener,
                                final NetCallbacks.NetErrorCallback error) {
        // Group mode is read on every call, so switching the mode affects the next request, not
        // ones already sent.
        final String url = SidManager.getInstance().isGroupMode() ?
                getNewUrl("/api/ad/group/config/ruleList") :
                getNewUrl("/api/ad/config/v2/ruleList");
        // Body building and dispatch are wrapped so that a JSONException or any other exception
        // reaches the error callback as a VolleyError instead of the caller. This means error must
        // not be null.
        try {
            JSONObject adResquestParam = new JSONObject();
            adResquestParam.put("position", position);
            adResquestParam.put("sessionId", sessionId);
            // The network type is read with the context held by SidManager, not the context given
            // to this controller's constructor.
            adResquestParam.put("networkType", DeviceInfo.getNetworkType(SidManager.getContext()));
            adResquestParam.put("operationCount", OperationCounter.getInstance().getCount());

            // The previous strategy id is added only when StrategyStore holds one for this
            // position. Otherwise the request goes out without it and only a debug log line is
            // written.
            if (StrategyStore.hasPreStrategyId(position)) {
                adResquestParam.put("", StrategyStore.getPreStrategyId(position));
            } else {
                DebugLogger.log("" + position, "" + position + "");
            }
            AdSourceVersions.VersionInfo versionInfo = AdSourceVersions.getVersionInfo("");
            // bidSupport is sent only when version info exists and its code is at least 220. For
            // example, 219 leaves the field out and 220 sends true.
            if (versionInfo != null && versionInfo.versionCode >= 220) {
                adResquestParam.put("bidSupport", true);
            }

            // The listener receives the raw JSON response. All four JSON requests use the same
            // AdRetryPolicy arguments, so keep them in step if one changes.
            HttpRequest.newBuilder(SidManager.getContext())
                    .setUrl(url)
                    .setJsonBody(adResquestParam)
                    .setSuccessListener(listener)
                    .setErrorListener(error)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new AdRetryPolicy(15000, 3, 1))
                    .build()
                    .execute();
        } catch (Exception exception) {
            // The exception is wrapped as the cause, so the error callback can still reach the
            // original failure.
            error.onError(new VolleyError(exception));
        }
    }

    /**
     * 请求新数据 配置
     *
     * @param ratingInfo 广告位信息
     * @param listener   网络请求成功回调监听
     * @param error      网络请求失败回调监听
     */
    public void requestPositionConfig(RatingInfo ratingInfo, final NetCallbacks.JsonSuccessCallback<PositionConfigBean> listener,
                                      final NetCallbacks.NetErrorCallback error) {

        // The protobuf variant has its own pair of group and regular endpoints, chosen the same
        // way as the JSON ones.
        final String url = SidManager.getInstance().isGroupMode() ?
                getNewUrl("/api/pb/groupRuleList") :
                getNewUrl("/api/pb/ruleList");

        // String fields pass through StringHelper.nonNull before the generated protobuf setters,
        // which throw NullPointerException on null. The unit fills position and the description
        // fills sessionId. The operation count is narrowed with an int cast, so a value beyond int
        // range would wrap.
        AdConfigProto.AdConfigRequest.Builder builder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(StringHelper.nonNull(ratingInfo.getUnit()))
                .setSessionId(StringHelper.nonNull(ratingInfo.getDescription()))
                .setRealtimeBid(true)
                .setNetworkType(StringHelper.nonNull(DeviceInfo.getNetworkType(SidManager.getContext())))
                .setOperationCount((int) OperationCounter.getInstance().getCount())
                .setRealTimeBidType(ratingInfo.getType());
        // 携带上一次的策略ID
        if (StrategyStore.hasPreStrategyId(ratingInfo.getUnit())) {
            // Unlike the JSON variant, the previous strategy id has its own preStgId field here.
            builder.setPreStgId(StringHelper.nonNull(StrategyStore.getPreStrategyId(ratingInfo.getUnit())));
        } else {
            DebugLogger.log("" + ratingInfo.getUnit(), "" + ratingInfo.getUnit() + "");
        }
        AdSourceVersions.VersionInfo versionInfo = AdSourceVersions.getVersionInfo("");
        // The same version gate as the JSON request: bid support is flagged only for version code
        // 220 and above.
        if (versionInfo != null && versionInfo.versionCode >= 220) {
            builder.setBidSupport(true);
        }
        // stgType is set only for a positive rank, so zero or a negative rank leaves the protobuf
        // default.
        if (ratingInfo.getRank() > 0) {
            builder.setStgType(ratingInfo.getRank());
        }
        // The cache price and the max-bid eCPM map are set only when present. putAll merges all
        // entries of the map into the request.
        if (ratingInfo.getValue() != null) {
            builder.setCachePrice(ratingInfo.getValue());
        }
        if (ratingInfo.getScores() != null) {
            builder.putAllMaxBidEcpmMap(ratingInfo.getScores());
        }

        ((ProtoRequest) ProtoRequest.newBuilder(SidManager.getContext(), AdConfigProto.AdConfigResp.getDefaultInstance())
                .setProtoBody(builder.build())
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setSuccessListener(adConfigResp -> {
                    // The reply is converted before the listener is called, and a null listener
                    // simply drops the result. This method has no try/catch, so exceptions thrown
                    // while building the request reach the caller.
                    if (listener != null) {
                        listener.onSuccess(AdConfigConverter.toPositionConfigBean(adConfigResp));
                    }
                })
                .setErrorListener(error)
                .build())
                .execute();
    }

    /**
     * 请求 预加载配置
     *
     * @param listener 网络请求成功回调监听
     * @param error    网络请求失败回调监听
     */
    public void requestPreLoadList(final NetCallbacks.JsonSuccessCallback<JSONObject> listener,
                                   final NetCallbacks.NetErrorCallback error) {
        // The preload list request sends an empty JSON object as its body.
        final String url = SidManager.getInstance().isGroupMode() ?
                getNewUrl("/api/ad/group/config/preLoad") :
                getNewUrl("/api/ad/config/v2/preLoadList");
        JSONObject adResquestParam = new JSONObject();
        HttpRequest.newBuilder(SidManager.getContext())
                .setUrl(url)
                .setJsonBody(adResquestParam)
                .setSuccessListener(listener)
                .setErrorListener(error)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new AdRetryPolicy(15000, 3, 1))
                .build()
                .execute();
    }

    /**
     * 请求 广告位列表
     *
     * @param listener 网络请求成功回调监听
     * @param error    网络请求失败回调监听
     */
    public void requestPositionList(final NetCallbacks.JsonSuccessCallback<JSONObject> listener,
                                    final NetCallbacks.NetErrorCallback error) {
        // The position list request also posts an empty JSON body. It uses the same callbacks and
        // retry settings as the other JSON calls.
        final String url = SidManager.getInstance().isGroupMode() ?
                getNewUrl("/api/ad/group/config/posList") :
                getNewUrl("/api/ad/config/v2/posList");
        JSONObject adResquestParam = new JSONObject();
        HttpRequest.newBuilder(SidManager.getContext())
                .setUrl(url)
                .setJsonBody(adResquestParam)
                .setSuccessListener(listener)
                .setErrorListener(error)
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new AdRetryPolicy(15000, 3, 1))
                .build()
                .execute();
    }

    /**
     * 请求 流量池配置
     *
     * @param listener 网络请求成功回调监听
     * @param error    网络请求失败回调监听
     */
    public void requestRatePoolConfig(final NetCallbacks.JsonSuccessCallback<JSONObject> listener,
                                      final NetCallbacks.NetErrorCallback error) {
        // The rate pool endpoint pair follows the same group or regular choice.
        final String url = SidManager.getInstance().isGroupMode() ?
                getNewUrl("/api/ad/group/config/ratePoolConfig") :
                getNewUrl("/api/ad/config/v2/ratePoolConfig");
        JSONObject adResquestParam = new JSONObject();
        try {
            // The operation count is the only body field for this request. A failure to add it
            // goes to the error callback below.
            adResquestParam.put("operationCount", OperationCounter.getInstance().getCount());
            HttpRequest.newBuilder(SidManager.getContext())
                    .setUrl(url)
                    .setJsonBody(adResquestParam)
                    .setSuccessListener(listener)
                    .setErrorListener(error)
                    .setMethod(Request.Method.POST)
                    .setRetryPolicy(new AdRetryPolicy(15000, 3, 1))
                    .build()
                    .execute();
        } catch (Exception exception) {
            // Reported like the rule list failure, as a VolleyError wrapping the exception.
            error.onError(new VolleyError(exception));
        }
    }
}
