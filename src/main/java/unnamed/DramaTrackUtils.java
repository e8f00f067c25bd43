/*
 * Builds and sends SensorsData analytics events about a drama item, with one public method per
 * numeric state value. Every public method first calls buildEventJson, which starts from
 * buildItemProperties (item fields plus user data read from the DataCenter singleton's cache) and
 * then adds the state label, numeric state, module name, module order and search keywords. The
 * method then puts its own extra fields and passes the object to sendEvent. If a JSONException is
 * thrown anywhere while building, it is caught and swallowed, so that event is not sent and the
 * caller gets no error.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策 短剧事件上报
 */
public class DramaTrackUtils {

    /**
     * Reports state 53 with only the shared properties from buildEventJson; no event-specific keys
     * are added.
     */
    public static void trackStateSimple53(DramaItem dramaItem,
                                          String moduleName,
                                          int moduleOrder,
                                          String searchKeywords) {
        try {
            // The label passed here is only a value: buildEventJson puts it under its own key,
            // next to the numeric 53.
            JSONObject properties = buildEventJson(
                    53,
                    StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            sendEvent(properties);
        } catch (JSONException e) {
            // 静默处理异常
        }
    }

    /**
     * Reports state 51 with the popup name and button added after the shared keys. Unlike
     * trackPopupData51, popButton is put here even when it is empty or null.
     */
    public static void trackStatePopup51(DramaItem dramaItem,
                                         String moduleName,
                                         int moduleOrder,
                                         String searchKeywords,
                                         String popName,
                                         String popButton) {
        try {
            JSONObject properties = buildEventJson(
                    51,
                    StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            // These puts run after buildEventJson, so if a key produced here matches a shared key,
            // the popup value replaces the shared one in the JSONObject.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popButton);
            sendEvent(properties);
        } catch (JSONException e) {
            // 静默处理异常
        }
    }


    /**
     * Reports state 7 with the red packet price and type. Both arrive as strings and are stored
     * exactly as given, with no number parsing or formatting.
     */
    public static void trackFloatingRedpacket7(DramaItem dramaItem,
                                         String moduleName,
                                         int moduleOrder,
                                         String searchKeywords,
                                         String floatingRedpacketType,
                                         String redpacketPrice) {
        try {
            JSONObject properties = buildEventJson(
                    7,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            // Price is put before type. Order only matters if the two keys turn out equal, in
            // which case the type value wins.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), redpacketPrice);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), floatingRedpacketType);
            sendEvent(properties);
        } catch (JSONException e) {
            // 静默处理异常
        }
    }


    // --- Helper Methods ---

    private static JSONObject buildItemProperties(DramaItem dramaItem) throws JSONException {
        // Collects the item and user properties shared by every event. Callers get a new
        // JSONObject each time, so the extra keys they add never leak into later events.
        JSONObject propertiesObj = new JSONObject();
        // A null item returns an empty object before the user-cache block. The event then carries
        // only the module and state keys added by buildEventJson, with no user data.
        if (dramaItem == null) {
            return propertiesObj;
        }
        // The heat number is turned into a string with String.valueOf. The drama code and the
        // episode and total counts go in as whatever types their getters return.
        propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(dramaItem.getHeatNum()));
        propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.getDramaCode());
        propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.getEpisodeCount());
        // The cover URL is read from dpDrama only when that object exists. Otherwise the key is
        // left out entirely rather than sent empty.
        if(dramaItem.dpDrama != null){
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.dpDrama.getCoverUrl());
        }
        propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.getTotalNum());

        // Source types 1 and 2 each add one fixed key/value pair, and any other value adds
        // nothing. A single int can match at most one of the two checks.
        if (dramaItem.dramaSourceType == 1) {
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        if (dramaItem.dramaSourceType == 2) {
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        // User data comes from the DataCenter cache, with no fresh request. When the cache returns
        // null, every key inside this block is skipped, including the item-derived progress and
        // tag keys.
        UserInfo2 userInfo2 = DataCenter.Companion.getInstance().getDramaIndexByCache();
        if (userInfo2 != null) {
            int movieTicketBalance = userInfo2.currMovieTicket;
            // The movie ticket balance is put as a raw int, while the money balance below is
            // formatted first.
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), movieTicketBalance);

            UserInfo2.BalanceInfo balanceInfo = userInfo2.balanceInfo;
            if (balanceInfo != null) {
                double balance = balanceInfo.balance;
                // The balance is passed through DecimalMath.formatDouble before it is stored, and
                // it is skipped when balanceInfo is null.
                propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DecimalMath.formatDouble(balance));
            }

            // ecpm and ecpmVersion are put together, and only when highEcpmInfo is present.
            // Neither key appears without the other.
            if(userInfo2.highEcpmInfo != null){
                propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo2.highEcpmInfo.ecpm);
                propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo2.highEcpmInfo.ecpmVersion);
            }
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo2.userExp);
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo2.userLevel);

            // The finished-episode count and max finished episode come from the item itself.
            // Because they sit inside the cache check, they are still missing whenever the cache
            // returns null.
            int finishedEpisodes = dramaItem.countFinishedEpisodes();
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), finishedEpisodes);

            int progress = dramaItem.getMaxFinishedEpisode();
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), progress);
            // 剧的标签
            String tag = dramaItem.tag;
            // Null or empty tags are left out, so the tag key appears only for a non-empty tag.
            if (!TextUtils.isEmpty(tag)) {
                propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), tag);
            }
        }


        // The drama level and user level are read outside the cache check. Each is put only when
        // greater than zero, so a result of 0 or below means no key at all; for example,
        // resolveLevel returning 0 leaves the drama level out.
        int dramaLevel = DataCenter.Companion.getInstance().resolveLevel(dramaItem);
        if (dramaLevel > 0) {
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaLevel);
        }

        // This user level comes from DataCenter.getUserLevel. It is separate from
        // userInfo2.userLevel, which is put above only when the cache is present.
        int userLevel = DataCenter.Companion.getInstance().getUserLevel();
        if (userLevel > 0) {
            // 用户等级
            propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userLevel);
        }

        return propertiesObj;
    }

    /**
     * Merges the item/user properties with five shared keys. Because the shared keys are put last,
     * they replace any same-named key from buildItemProperties. searchKeywords may be null:
     * trackStateSimple1 and trackStateSimple2 always pass null.
     */
    private static JSONObject buildEventJson(int activityStateValue, String activityState, String moduleName, int moduleOrder, String searchKeywords, DramaItem dramaItem) throws JSONException {

        JSONObject propertiesObj = buildItemProperties(dramaItem);

        propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityState);
        propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityStateValue);
        propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleName);
        propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), moduleOrder);
        propertiesObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), searchKeywords);

        return propertiesObj;
    }

    /**
     * Calls track on the SensorsData singleton with the finished object under an event name from
     * StringDecryptor.decrypt. The shown trackers always reach this through buildEventJson, so
     * each event carries its numeric state property.
     */
    private static void sendEvent(final JSONObject properties) {
        // 发送事件到 SensorsData
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);

        if (DebugConfig.isEnabled()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String formattedJson = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }


    /**
     * Holds the arguments of a popup event for trackPopupData50. Callers set the public fields
     * directly and nothing checks them. Unset fields keep Java defaults: null for the references,
     * false for selected and 0 for position and moduleOrder.
     */
    public static class Track50Data {
        public DramaItem dramaItem;
        public String moduleName;
        public int moduleOrder;
        public String searchKeywords;
        public String popName;
        public String popButton;
        public boolean selected;
        public int position;
    }

    /**
     * Adds an ecpm string for trackPopupData51. The constructor copies each Track50Data field by
     * hand, so a field added to Track50Data must also be copied here or it stays at its default.
     */
    public static class Track51Data extends Track50Data{
         public String ecpm;

        public Track51Data(Track50Data track50Data) {
            // This is a reference assignment, so both holders share the same DramaItem instance
            // and no copy is made.
            this.dramaItem = track50Data.dramaItem;
            this.moduleName = track50Data.moduleName;
            this.moduleOrder = track50Data.moduleOrder;
            this.searchKeywords = track50Data.searchKeywords;
            this.popName = track50Data.popName;
            this.popButton = track50Data.popButton;
            this.selected = track50Data.selected;
            this.position = track50Data.position;
        }
    }

    /**
     * Reports state 51 from a Track51Data. The popup name and ecpm are always put, popButton only
     * when non-empty, then selected and position. track51Data must be non-null, because its fields
     * are read before anything else.
     */
    public static void trackPopupData51(Track51Data track51Data){
        try {
            JSONObject properties = buildEventJson(
                    51,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    track51Data.moduleName, track51Data.moduleOrder, track51Data.searchKeywords,
                    track51Data.dramaItem
            );
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), track51Data.popName);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), track51Data.ecpm);
            // Skipping an empty or null button leaves the key absent, instead of sending an empty
            // string.
            if(!TextUtils.isEmpty(track51Data.popButton)){
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), track51Data.popButton);
            }
            // selected goes in as a JSON boolean and position as an int. Their defaults of false
            // and 0 are sent if the caller never set them.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), track51Data.selected);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), track51Data.position);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Works like trackPopupData51 but with state 50 and no ecpm key. A Track51Data passed here is
     * accepted as a Track50Data, and its ecpm is ignored.
     */
    public static void trackPopupData50(Track50Data track50Data){
        try {
            JSONObject properties = buildEventJson(
                    50,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    track50Data.moduleName, track50Data.moduleOrder, track50Data.searchKeywords,
                    track50Data.dramaItem
            );
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), track50Data.popName);
            if(!TextUtils.isEmpty(track50Data.popButton)){
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), track50Data.popButton);
            }
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), track50Data.selected);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), track50Data.position);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * State 50 with the popup name and ecpm, but no button, selected or position keys. This
     * differs from trackPopupData50, which sends those keys but no ecpm.
     */
    public static void trackPopupEcpm50(DramaItem dramaItem,
                                  String moduleName,
                                  int moduleOrder,
                                  String searchKeywords,
                                  String popName, String ecpm) {
        try {
            JSONObject properties = buildEventJson(
                    50,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ecpm);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * State 51 with the popup name, button and ecpm, all put without any emptiness check.
     */
    public static void trackPopupEcpm51(DramaItem dramaItem,
                                        String moduleName,
                                        int moduleOrder,
                                        String searchKeywords,
                                        String popName, String popButton, String ecpm) {
        try {
            JSONObject properties = buildEventJson(
                    51,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popButton);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ecpm);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }


    /**
     * The smallest popup event: state 50 plus only the popup name on top of the shared properties.
     */
    public static void trackPopup50(DramaItem dramaItem,
                                     String moduleName,
                                     int moduleOrder,
                                     String searchKeywords,
                                     String popName) {
        try {
            JSONObject properties = buildEventJson(
                    50,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popName);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }


    /**
     * Reports state 9 with the ad eCPM stored as a double. JSONObject rejects NaN and infinite
     * doubles with a JSONException, and the catch below then drops the whole event.
     */
    public static void trackAdEcpm9(DramaItem dramaItem,
                                    String moduleName,
                                    int moduleOrder,
                                    String searchKeywords,
                                    double adEcpmNumber) {
        try {
            JSONObject properties = buildEventJson(
                    9,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adEcpmNumber);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Reports state 6 with the movie ticket fields from the bean. Each field is optional and
     * controlled by a -1 marker.
     */
    public static void trackMovieTicketBalance6(DramaItem dramaItem,
                                                String moduleName,
                                                int moduleOrder,
                                                String searchKeywords,
                                                MovieTicketBalanceBean movieTicketBalanceBean) {
        try {
            JSONObject properties = buildEventJson(
                    6,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            // A null bean still sends the event, carrying only the shared properties.
            if(movieTicketBalanceBean!=null){
                // -1 marks a field as unset. Count, value and time are each put only when they
                // differ from -1, so a bean with ticketCount 3 and the other two at -1 adds only
                // the count key.
                if (movieTicketBalanceBean.ticketCount != -1)
                    properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), movieTicketBalanceBean.ticketCount);
                if (movieTicketBalanceBean.ticketValue != -1.0)
                    properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), movieTicketBalanceBean.ticketValue);
                if (movieTicketBalanceBean.ticketTime != -1L)
                    properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), movieTicketBalanceBean.ticketTime);
            }
            sendEvent(properties);
        } catch (JSONException e) {
            // 静默处理异常
        }
    }

    /**
     * State 1 takes no search keywords and passes null for them. The search keyword key therefore
     * carries no value in this event.
     */
    public static void trackStateSimple1(DramaItem dramaItem, String moduleName, int moduleOrder) {
        try {

            JSONObject properties = buildEventJson(
                    1,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, null,
                    dramaItem
            );
            sendEvent(properties);

        } catch (JSONException ignored) {
        }
    }

    /**
     * State 2 also passes null search keywords and otherwise sends only the shared properties.
     */
    public static void trackStateSimple2(DramaItem dramaItem, String moduleName, int moduleOrder) {
        try {
            JSONObject properties = buildEventJson(
                    2,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, null,
                    dramaItem
            );
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * State 3 with the shared properties and the caller's search keywords.
     */
    public static void trackStateSimple3(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            JSONObject properties = buildEventJson(
                    3,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Reports state 4 with viewTime stored as the given long. Its unit is whatever the caller
     * measured; this method does no conversion.
     */
    public static void trackViewTime4(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords, long viewTime) {
        try {
            JSONObject properties = buildEventJson(
                    4,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            // viewTime is put after the shared keys, so it would replace a shared key of the same
            // name.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), viewTime);
            sendEvent(properties);

        } catch (JSONException ignored) {
        }
    }

    /**
     * Reports state 5 and adds dramaItem.remark. This reads the item directly after
     * buildEventJson, so dramaItem must be non-null here, unlike the trackers that only pass it
     * through.
     */
    public static void trackStateClick5(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            JSONObject properties = buildEventJson(
                    5,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );

            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), dramaItem.remark);
            sendEvent(properties);

        } catch (JSONException ignored) {

        }
    }

    /**
     * State 8 with only the shared properties.
     */
    public static void trackStateSimple8(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            JSONObject properties = buildEventJson(
                    8,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    // 退出埋点 52
    public static void trackQuit52(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords, String quitState) {
        try {
            JSONObject properties = buildEventJson(
                    52,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            // quitState is put as given, with no emptiness check, after the shared keys.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), quitState);
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }


    /**
     * State 56 with only the shared properties. States 56 to 59 and 54 all use this same pattern,
     * differing only in the number and label.
     */
    public static void trackStateSimple56(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            JSONObject properties = buildEventJson(
                    56,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * State 57, built exactly like state 56.
     */
    public static void trackStateSimple57(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            JSONObject properties = buildEventJson(
                    57,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * State 58, with no extra keys beyond buildEventJson.
     */
    public static void trackStateSimple58(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            JSONObject properties = buildEventJson(
                    58,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * State 59, with no extra keys beyond buildEventJson.
     */
    public static void trackStateSimple59(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            JSONObject properties = buildEventJson(
                    59,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Declared after 59 but still sends state 54. The order of methods in the file has no effect
     * on the value reported.
     */
    public static void trackStateSimple54(DramaItem dramaItem, String moduleName, int moduleOrder, String searchKeywords) {
        try {
            JSONObject properties = buildEventJson(
                    54,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    moduleName, moduleOrder, searchKeywords,
                    dramaItem
            );
            sendEvent(properties);
        } catch (JSONException ignored) {
        }
    }
}
