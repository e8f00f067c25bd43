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
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), type);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appId);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), posId);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sceneId);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), reason);
        } catch (JSONException ignore) {
        }
        reportEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), json);
    }

    public void reportEvent(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(event, properties);
    }
}
