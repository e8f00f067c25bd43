/*
 * Thin wrapper over the default EventBus: it posts an int type wrapped in a StringBasedItem and
 * registers or unregisters subscribers on that same bus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void postEvent(int type) {
        EventBus.getDefault().post(new StringBasedItem(type));
    }
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
