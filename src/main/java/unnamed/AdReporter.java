package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

// Reports ad-side events (ad source errors, attribution steps) to Sensors Data analytics
public class AdReporter {
    private static volatile AdReporter instance;
    private final Context context;

    private AdReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter(context);
                }
            }
        }
        return instance;
    }

    // an ad source's error: its type, the app and position ids it was loaded with, and why it failed
    public void report(int type, String appId, String posId, String sceneId, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("app_id", appId);
            json.put("pos_id", posId);
            json.put("scene_id", sceneId);
            json.put("reason", reason);
        } catch (JSONException ignore) {
        }
        reportEvent("ad_source_error", json);
    }

    public void reportEvent(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(event, properties);
    }
}
