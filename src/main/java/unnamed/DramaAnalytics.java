/*
 * Builds one JSON property object for each user action in the drama app and sends it through the
 * Sensors Analytics SDK. Each public tracker calls buildBaseProperties with a numeric state code
 * and a decoded label, may add drama details through attachDramaInfo, then hands the result to
 * sendEvent. A JSONException drops that single event without reporting. Red packet price reports
 * are held back until onAppReady marks the app ready and are replayed at that point, and reset
 * returns this shared static state to its starting values.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DramaAnalytics {

    /**
     * Gates reportRedpacketPrice; only onAppReady sets it, and reset clears it.
     */
    private static AtomicBoolean appReady = new AtomicBoolean(false);
    /**
     * Holds only the latest early price, so reports of 1.5 and then 2.0 before ready leave 2.0 and
     * produce one event after ready.
     */
    private static double pendingRedpacketPrice;
    /**
     * Tells onAppReady whether pendingRedpacketPrice holds a value worth replaying.
     */
    private static AtomicBoolean hasPendingPrice = new AtomicBoolean(false);

    public static void trackDramaLoad(DramaItem dramaItem) {
        try {
            // State code 5, with the drama's heat and code attached when dramaItem is non-null.
            JSONObject properties = buildBaseProperties(5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(properties, dramaItem);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackPopShow(String popType, DramaItem dramaItem) {
        try {
            JSONObject properties = buildBaseProperties(50, StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(properties, dramaItem);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popType);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * Always writes the label, the numeric code and the AppSettings unset flag. Balance is added
     * only when the cached index drama and its balanceInfo are both non-null. User level is added
     * only when it is above zero, so a level of 0 leaves the key out.
     */
    private static JSONObject buildBaseProperties(int activityStateValue, String activityState) throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityState);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityStateValue);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().isValueUnset());

        DataCenter.Companion companion = DataCenter.Companion;
        UserInfo2 indexDrama = companion.getInstance().getDramaIndexByCache();
        UserInfo2.BalanceInfo balance = indexDrama != null ? indexDrama.balanceInfo : null;
        if (balance != null) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), balance.balance);
        }

        int userLevel = companion.getInstance().getUserLevel();
        if (userLevel > 0) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userLevel);
        }
        return properties;
    }

    public static void trackAppOpen() {
        try {
            JSONObject properties = buildBaseProperties(11, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void reportRedpacketPrice(double price) {
        // Before the app is ready, the price is stored and no event is sent.
        if (!appReady.get()) {
            pendingRedpacketPrice = price;
            hasPendingPrice.set(true);
            return;
        }
        try {
            JSONObject properties = buildBaseProperties(4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), price);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * Sends its own event (code 1) before setting appReady, so that event always goes ahead of any
     * replayed price. compareAndSet replays the pending price at most once, even across repeated
     * calls, and the replayed call now passes the appReady check.
     */
    public static void onAppReady() {
        try {
            JSONObject properties = buildBaseProperties(1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
        }
        appReady.set(true);
        if (hasPendingPrice.compareAndSet(true, false)) {
            reportRedpacketPrice(pendingRedpacketPrice);
        }
    }

    /**
     * Returns to the initial state, dropping any held price so that it is never replayed.
     */
    public static void reset() {
        appReady.set(false);
        hasPendingPrice.set(false);
        pendingRedpacketPrice = 0;
    }

    public static void trackDramaSelect(DramaItem dramaItem) {
        try {
            JSONObject properties = buildBaseProperties(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(properties, dramaItem);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackDramaPlay() {
        try {
            JSONObject properties = buildBaseProperties(2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackPopButtonClick(String popType, String button, DramaItem dramaItem) {
        try {
            JSONObject properties = buildBaseProperties(51, StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(properties, dramaItem);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popType);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), button);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * Returns the object untouched when either argument is null. The heat number is stored as a
     * string, while the drama code is stored as returned.
     */
    private static JSONObject attachDramaInfo(JSONObject properties, DramaItem dramaItem) throws JSONException {
        if (dramaItem == null || properties == null) {
            return properties;
        }

        String popularityKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        properties.put(popularityKey, String.valueOf(dramaItem.getHeatNum()));
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaItem.getDramaCode());
        return properties;
    }

    private static void sendEvent(JSONObject properties) {
        // The track call runs before the debug check, so every event is sent whether or not
        // DebugConfig is enabled.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        if (!DebugConfig.isEnabled()) {
            return;
        }
        // The debug text is assembled but never written anywhere.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{})
                + JsonUtils.formatJson(properties.toString());
    }
}
