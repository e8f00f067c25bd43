/*
 * Supplies greenrobot EventBus with a prebuilt subscriber index, so registering SplashScreen or
 * MainActivity can look up their handler methods in this table. A static block fills one shared
 * map, keyed by subscriber class, when the class is first loaded. After that, getSubscriberInfo
 * only reads the map.
 */
package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class AppSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Written only by register during static initialization and only read afterwards. Registering
     * a second info for the same class would replace the first, because put overwrites.
     */
    private static final Map<Class<?>, SubscriberInfo> Subscriber_Index_Map = new HashMap<>();

    static {
        // The true flag tells EventBus to also check superclass subscriber info. Each method entry
        // names the handler by the string StringDecryptor returns, gives its event type and
        // main-thread delivery, and, in the five-argument form, priority 0 with sticky set to
        // true.
        register(new SimpleSubscriberInfo(SplashScreen.class, true,
                new SubscriberMethodInfo[] {
                new SubscriberMethodInfo(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), SplashEvent.class, ThreadMode.MAIN, 0, true),
        }));
        // MainActivity gets six handlers. The TargetHolder and Placeholder entries use the
        // three-argument form, so they are non-sticky with default priority and do not receive a
        // sticky event posted before registration.
        register(new SimpleSubscriberInfo(MainActivity.class, true,
                new SubscriberMethodInfo[] {
                new SubscriberMethodInfo(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), RunnableHolder.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), TargetHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), ShenceEvent.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), Placeholder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), PlaybackEventHandler.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), MainEventHandler.class, ThreadMode.MAIN, 0, true),
        }));
    }

    private static void register(SubscriberInfo info) {
        Subscriber_Index_Map.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class not registered here yields null, which leaves EventBus to find that subscriber's
        // methods by its own lookup.
        SubscriberInfo info = Subscriber_Index_Map.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
