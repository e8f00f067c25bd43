/*
 * Forwards named events with their JSON payload to the statistics provider held by
 * ComponentManager, but only for names found in a fixed allow-list. The context argument is not
 * used.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EventDispatcher implements EventHandler {
    // 允许分发的事件列表
    private static final List<String> allowedEvents = Arrays.asList(new String[]{});

    /**
     * 分发事件
     *
     * @param context 上下文对象
     * @param eventName 事件名称
     * @param eventData 事件数据
     */
    @Override
    public void onEvent(Context context, String eventName, JSONObject eventData) {
        // Names missing from the list are dropped silently, with no error and nothing returned to
        // the caller.
        if (allowedEvents.contains(eventName)) {
            ComponentManager.Companion.getInstance().getStatisticsProvider().trackEvent(
                    eventName,
                    eventData
            );
        }
    }
}
