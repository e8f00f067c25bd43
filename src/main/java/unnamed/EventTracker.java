/*
 * Sends analytics events to the Sensors Data SDK. The public entry point turns a small count into
 * an event value, wraps it in a JSON object with the user's level when there is one, and hands
 * that object to a private helper. The helper submits it under a fixed, decrypted event name.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    private static void track(final JSONObject jsonObject) {
        // The event name and every JSON key in this class come from StringCipher.decrypt at call
        // time, so no readable literal appears here.
        SensorsDataAPI.sharedInstance().track(StringCipher.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        if (DebugConfig.isEnabled()) {
            StringCipher.decrypt(new byte[]{}, new byte[]{});
            String str = StringCipher.decrypt(new byte[]{}, new byte[]{})
                    + JsonUtils.formatJson(jsonObject.toString());
        }
    }

    public static void reportEvent(int count) {
        String event;
        // Only counts 0, 1 and 2 map to an event. Any other value, including negatives, leaves the
        // event empty, and nothing is reported.
        switch (count) {
            case 0:
                event = StringCipher.decrypt(new byte[]{}, new byte[]{});
                break;
            case 1:
                event = StringCipher.decrypt(new byte[]{}, new byte[]{});
                break;
            case 2:
                event = StringCipher.decrypt(new byte[]{}, new byte[]{});
                break;
            default:
                event = "";
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), event);
                int userLevel = DataCenter.Companion.getInstance().getUserLevel();
                // A level of zero or below is treated as unknown and its key is omitted. A level
                // of 3 is added, while 0 sends the event value alone.
                if (userLevel > 0) {
                    jsonObject.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), userLevel);
                }
                // A JSONException from building the object is swallowed, so a failed event is
                // dropped silently.
                track(jsonObject);
            } catch (JSONException e) {}
        }
    }
}
