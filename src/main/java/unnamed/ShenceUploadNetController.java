/*
 * Sends Shence analytics requests. uploadUserProperty posts the given properties to a fixed path
 * on the host from getHostXmsensors, with the caller's callbacks. trackEvent hands events to the
 * ShenceTracker singleton for this context. getFunName gives the service name the base controller
 * uses.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策相关请求
 */
public class ShenceUploadNetController extends NetController {
    private final String TAG = "UploadShenceNetController";
    public ShenceUploadNetController(Context context) {
        super(context);
    }
    @Override
    public String getFunName() {
        return "scenead_shence_service";
    }


    public void uploadUserProperty(JSONObject object, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        String url = getHostXmsensors("/api/common/uploadShenceUserProperty");
        try {
            JSONObject body = new JSONObject();
            // The properties are nested under "params" rather than sent at the top level of the
            // body.
            body.put("params", object);
            requestBuilder().url(url)
                    .body(body)
                    .successCallback(successCallback)
                    .errorCallback(errorCallback)
                    .requestMethod(1)
                    .build()
                    .execute();
        } catch (JSONException e) {
            // If building the body fails, the error is only logged and the request is never sent,
            // so neither callback fires.
            DebugLogger.logError(TAG, e);
            e.printStackTrace();
        }
    }

    //上报神策事件
    public void trackEvent(String eventName, JSONObject extObject) {
        ShenceTracker.getInstance(mContext).trackEvent(eventName, extObject);
    }

}
