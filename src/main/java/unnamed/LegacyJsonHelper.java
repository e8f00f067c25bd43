package unnamed;

import org.json.JSONObject;

import okhttp3.Call;

// Posts a request as plain JSON, without the body encoding of the newer endpoints
public class LegacyJsonHelper {
    public static Call postLegacy(String url, JSONObject json, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        return JsonHttpHelper.enqueueJsonPost(false, url, json, successCallback, errorCallback);
    }
}
