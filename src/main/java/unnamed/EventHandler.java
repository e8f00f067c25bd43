package unnamed;

import android.content.Context;

import org.json.JSONObject;

// Receives the app's named events with their data
public interface EventHandler {
    void onEvent(Context context, String eventName, JSONObject eventData);
}
