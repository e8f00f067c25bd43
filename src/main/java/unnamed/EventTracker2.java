/*
 * Sends analytics events through the Sensors Data SDK under one event name. Each public method
 * gets a base property object from buildEventProperties, adds its own fields, then passes it to
 * trackEvent. The base object holds the activity state plus, when cached in DataCenter, the drama
 * id, balance version and user level. JSON errors are caught and ignored, so a failed build drops
 * the event without notice.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker2 {

    /**
     * 统一的事件追踪
     */
    private static void trackEvent(final JSONObject properties) {
        // Every event is sent under the same decoded name, so events differ only in their state
        // fields.
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        if (DebugConfig.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    public static void trackWithdrawalThreshold(int thresholdOrder, double thresholdMoney, int withdrawalOrder) {
        try {
            // State value 4 marks this threshold event, while trackActivityState uses 1; each
            // value is stored next to its decoded state label.
            JSONObject properties = buildEventProperties(4, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), thresholdOrder);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), thresholdMoney);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), withdrawalOrder);
            trackEvent(properties);
        } catch (JSONException e) {

        }
    }

    public static void trackActivityState() {
        try {
            JSONObject properties = buildEventProperties(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            trackEvent(properties);
        } catch (JSONException e) {

        }
    }

    /**
     * Returns a fresh object on each call, so callers may add fields without affecting other
     * events.
     */
    private static JSONObject buildEventProperties(int activityStateValue, String activityState) throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityState);
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityStateValue);

        DataCenter.Companion companion = DataCenter.Companion;
        UserInfo2 dramaIndexByCache = companion.getInstance().getDramaIndexByCache();
        // Cached data may be missing; each nested field is checked before use, and absent parts
        // are left out.
        if (dramaIndexByCache != null) {
            if (dramaIndexByCache.dramaInfo != null) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaIndexByCache.dramaInfo.dramaId);
            }
            // The balance version is added only when withdraw info is also present, even though
            // only balanceVersion is read.
            if (dramaIndexByCache.balanceInfo != null && dramaIndexByCache.balanceInfo.userWithdrawInfo != null) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaIndexByCache.balanceInfo.balanceVersion);
            }
        }

        int level = companion.getInstance().getUserLevel();
        // A level of zero or below is left out rather than sent.
        if (level > 0) {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), level);
        }
        return properties;
    }
}
