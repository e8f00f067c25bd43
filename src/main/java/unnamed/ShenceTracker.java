package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

// Sends events to Sensors Analytics
public class ShenceTracker {
    private static volatile ShenceTracker instance;

    public static ShenceTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (ShenceTracker.class) {
                if (instance == null) {
                    instance = new ShenceTracker();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
