package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/** The pre-judge attribution request and the business / action report-backs. */
public class AttributionApi extends NetController {
    private final String TAG = "AttributionApi";

    public AttributionApi(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public void requestPreJudge(ApiCallbacks.SuccessCallback<JSONObject> success, ApiCallbacks.ErrorCallback error) {
        String url = getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        requestBuilder().url(url)
                .body(new JSONObject())
                .successCallback(success)
                .errorCallback(error)
                .requestMethod(1)
                .build()
                .execute();
    }

    public void report(final int businessKey, final String intervalMs) {
        String url = getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), businessKey);
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), intervalMs);
            requestBuilder().url(url)
                    .body(body)
                    .successCallback(new ApiCallbacks.SuccessCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            AttributionStats.recordBusiness(businessKey, intervalMs, false, true);
                        }
                    })
                    .errorCallback(new ApiCallbacks.ErrorCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            AttributionStats.recordBusiness(businessKey, intervalMs, false, false);
                        }
                    })
                    .requestMethod(1)
                    .build()
                    .execute();
        } catch (JSONException e) {
            Logger4.logError(TAG, e);
            e.printStackTrace();
        }
    }

    public void reportAction(int actionType) {
        String url = getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), actionType);
            requestBuilder().url(url)
                    .body(body)
                    .requestMethod(1)
                    .build()
                    .execute();
        } catch (JSONException e) {
            Logger4.logError(TAG, e);
            e.printStackTrace();
        }
    }
}
