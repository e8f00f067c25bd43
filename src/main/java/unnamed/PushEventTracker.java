/*
 * Sends push-notification analytics through the Sensors Data SDK. Each public method gets the
 * shared properties from buildEventJson with a state value (1 for received, 2 for clicked), adds
 * its own fields, and passes the object to sendEvent, which tracks it under one event name. A
 * JSONException from any put is swallowed, so that event is silently not sent.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PushEventTracker {

    /**
     * 打点：推送到达（状态值 1）
     *
     * @param pushHeadline 推送标题
     * @param pushSubtitle 推送副标题
     * @param sessionId    会话标识
     */
    public static void trackPushReceived(String pushHeadline, String pushSubtitle, String sessionId) {
        try {
            JSONObject props = buildEventJson(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // With org.json on Android, putting a null value removes the key, so a null headline,
            // subtitle or session id is left out instead of being sent as null.
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pushHeadline);
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pushSubtitle);
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sessionId);
            sendEvent(props);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 构建推送打点公共 JSON 字段
     *
     * @param activityStateValue 状态值：1=到达，2=点击
     * @param activityState      状态名称
     */
    private static JSONObject buildEventJson(int activityStateValue, String activityState) throws JSONException {
        JSONObject props = new JSONObject();
        props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityState);
        props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityStateValue);
        // The third common property takes a decoded constant rather than a parameter, so it is the
        // same for both received and clicked events.
        props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return props;
    }

    /**
     * 打点：推送点击（状态值 2）
     *
     * @param pushHeadline   推送标题
     * @param pushSubtitle   推送副标题
     * @param elementContent 元素内容
     * @param sessionId      会话标识
     */
    public static void trackPushClicked(String pushHeadline, String pushSubtitle, String elementContent, String sessionId) {
        try {
            JSONObject props = buildEventJson(2, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pushHeadline);
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pushSubtitle);
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), elementContent);
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sessionId);
            sendEvent(props);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 上报神策数据
     *
     * @param properties 事件属性
     */
    private static void sendEvent(final JSONObject properties) {
        final SensorsDataAPI sensors = SensorsDataAPI.sharedInstance();
        String event = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // track is called before the debug check, so the event is reported whether or not
        // debugging is on.
        sensors.track(event, properties);
        // 调试模式下仅拼接日志内容，未实际输出
        if (DebugConfig.isDebugEnabled()) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + JsonUtils.formatJson(properties.toString());
        }
    }
}
