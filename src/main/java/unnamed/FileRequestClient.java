package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.google.protobuf.MessageLite;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

// Requests of the ad auto strategies: as protobuf, as the protobuf file list, or as JSON
public class FileRequestClient extends NetController {

    public FileRequestClient(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return "commerce_adp_service";
    }

    public void requestProto(ApiCallbacks.SuccessCallback<AdAutoStrategyProto.AdAutoStrategyResponse> success,
                             ApiCallbacks.ErrorCallback error) {
        post(AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance(), success, error);
    }

    public void requestFile(ApiCallbacks.SuccessCallback<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> success,
                            ApiCallbacks.ErrorCallback error) {
        post(AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance(), success, error);
    }

    private <T extends MessageLite> void post(T answerType, ApiCallbacks.SuccessCallback<T> success, ApiCallbacks.ErrorCallback error) {
        ProtoRequest.create(mContext, answerType)
                .setUrl(getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                .setMethod(Request.Method.POST)
                .onSuccess(success)
                .onError(error)
                .build()
                .enqueue();
    }

    public void requestJson(ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        requestBuilder()
                .setUrl(getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                .setJsonBody(new JSONObject())
                .setMethod(Request.Method.POST)
                .success(success)
                .error(error)
                .build()
                .execute();
    }
}
