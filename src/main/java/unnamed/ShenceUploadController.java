/*
 * Single shared uploader front end. `uploadActivityChannel` sends a user property named
 * `activity_channel` and reports progress on EventBus: code 1 before the upload, then 2 on success
 * or 3 on error. `trackEvent` simply forwards to the network controller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShenceUploadController {
    /**
     * `volatile` is required for double-checked locking, so other threads never see a partially
     * built instance.
     */
    private volatile static ShenceUploadController instance;
    public final static String TAG = "UploadShenceController";
    private ShenceUploadNetController uploader;
    private Context appContext;

    public static ShenceUploadController getInstance(Context context) {
        if (instance == null) {
            synchronized (ShenceUploadController.class) {
                if (instance == null) {
                    instance = new ShenceUploadController(context);
                }
            }
        }
        return instance;
    }

    private ShenceUploadController(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // activity.
        appContext = context.getApplicationContext();
        uploader = new ShenceUploadNetController(context);
    }

    public void uploadActivityChannel(final String activityChannel) {
        // Subscribers always receive 1 first; if building the JSON fails, no 2 or 3 follows.
        EventBus.getDefault().post(new ShenceEvent(1));
        try {
            JSONObject profileDate = new JSONObject();
            profileDate.put("activity_channel", activityChannel);
            uploader.uploadUserProperty(profileDate, new ApiCallbacks.SuccessCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    EventBus.getDefault().post(new ShenceEvent(2));
                }
            }, new ApiCallbacks.ErrorCallback() {
                @Override
                public void onError(VolleyError error) {
                    EventBus.getDefault().post(new ShenceEvent(3));
                }
            });
        } catch (JSONException e) {
            DebugLogger.logTrace(TAG, e);
            e.printStackTrace();
        }
    }

    public void trackEvent(String eventName, JSONObject eventData) {
        uploader.trackEvent(eventName, eventData);
    }
}
