/*
 * Reports search-related analytics events to Sensors Data. Each public method starts from a
 * property object holding the user's cached ticket and balance values. It then adds a numeric type
 * (1 click, 2 exposure, 3 request, 4 result), a fixed property and any search terms. Finally it
 * hands the object to sendEvent, which tracks it under one event name. A JSONException while
 * building drops that event without sending anything.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策数据上报工具类
 */
public class SensorsEventTracker {

    /**
     * 上报搜索结果事件
     * @param searchKeywords 搜索关键词
     * @param searchSource 搜索来源
     * @param searchResultNum 搜索结果数量
     */
    public static void trackSearchResult(String searchKeywords, String searchSource, int searchResultNum) {
        try {
            JSONObject properties = buildBaseProperties();
            // Result events carry type 4 plus the keyword, the source and the result count.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 4);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), searchKeywords);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), searchSource);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), searchResultNum);
            sendEvent(properties);
        } catch (JSONException e) {
          
        }
    }

    /**
     * 上报搜索点击事件
     */
    public static void trackSearchClick() {
        try {
            JSONObject properties = buildBaseProperties();
            // Click events carry type 1 and no search terms.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
           
        }
    }

    /**
     * 构建基础属性
     * @return JSONObject基础属性
     */
    private static JSONObject buildBaseProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // 获取用户缓存信息
        UserInfo2 userInfo2 = DataCenter.Companion.getInstance().getDramaIndexByCache();
        if (userInfo2 != null) {
            // The top-level ticket count is added whenever user data exists. The balance and the
            // nested ticket count are added only when their objects are present.
            int serverBannerVal = userInfo2.currMovieTicket;
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), serverBannerVal);
            if (userInfo2.balanceInfo != null) {
                double coinNumerbalance = userInfo2.balanceInfo.balance;
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), coinNumerbalance);
            }
            if (userInfo2.ticketInfo != null) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo2.ticketInfo.currMovieTicket);
            }
        }
        return properties;
    }

    /**
     * 上报搜索请求事件
     * @param searchKeywords 搜索关键词
     * @param searchSource 搜索来源
     */
    public static void trackSearchRequest(String searchKeywords, String searchSource) {
        try {
            JSONObject properties = buildBaseProperties();
            // Request events carry type 3 with the keyword and source, but no count.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 3);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), searchKeywords);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), searchSource);
            sendEvent(properties);
        } catch (JSONException e) {
           
        }
    }

    /**
     * 上报搜索曝光事件
     */
    public static void trackSearchExpose() {
        try {
            JSONObject properties = buildBaseProperties();
            // Exposure events carry type 2 and no search terms.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sendEvent(properties);
        } catch (JSONException e) {
           
        }
    }

    /**
     * 发送事件到神策
     * @param properties 事件属性
     */
    private static void sendEvent(final JSONObject properties) {
        // All four events share this event name and are told apart by their type property.
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);

        // Debug模式下格式化上报数据
        if (DebugConfig.isEnabled()) {
            String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + JsonUtils.formatJson(properties.toString());
           
        }
    }
}
