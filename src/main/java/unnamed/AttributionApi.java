package unnamed;

import android.content.Context;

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
        post(getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), new JSONObject(), success, error);
    }

    public void report(final int businessKey, final String intervalMs) {
        String url = getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), businessKey);
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), intervalMs);
            post(url, body, response -> AttributionStats.recordBusiness(businessKey, intervalMs, false, true),
                    error -> AttributionStats.recordBusiness(businessKey, intervalMs, false, false));
        } catch (JSONException e) {
            DebugLogger.logError(TAG, e);
            e.printStackTrace();
        }
    }

    public void reportAction(int actionType) {
        String url = getNewUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), actionType);
            post(url, body, null, null);
        } catch (JSONException e) {
            DebugLogger.logError(TAG, e);
            e.printStackTrace();
        }
    }
}
