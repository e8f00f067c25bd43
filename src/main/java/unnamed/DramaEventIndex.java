/*
 * Supplies EventBus with a prebuilt subscriber index: a static map from each subscribing class to
 * the handler methods, event types and thread modes it registers, so EventBus can resolve handlers
 * from this table. The map is filled once in the static initializer and afterwards only read
 * through getSubscriberInfo. Each handler name comes from StringCipher.decrypt and has to match a
 * method on that class taking the listed event type.
 */
package unnamed;

import com.syvetor.drama.home.DramaHomeFragment;
import com.syvetor.drama.main.DramaMainFragment;
import com.syvetor.drama.play.DramaBalanceView;
import com.syvetor.drama.play.DramaPlayActivity;
import com.syvetor.drama.play.csj.CSJDramaPlayFragment;
import com.syvetor.drama.play.ks.KSDramaPlayFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class DramaEventIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; a putInfo call for a class already present replaces the earlier
     * entry.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every subscription here is delivered on the main thread; the true flag is EventBus's
        // shouldCheckSuperclass setting for the class.
        putInfo(new SimpleSubscriberInfo(DramaPlayActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), LabelCount.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), DramaRewardReceiver.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), DramaPlayEventReceiver.class, ThreadMode.MAIN),
        }));

        putInfo(new SimpleSubscriberInfo(DramaBalanceView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), BuyDoneEvent.class, ThreadMode.MAIN),
        }));

        putInfo(new SimpleSubscriberInfo(CSJDramaPlayFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), BalanceRefreshEvent.class, ThreadMode.MAIN),
        }));

        putInfo(new SimpleSubscriberInfo(DramaHomeFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), BuyDoneEvent.class, ThreadMode.MAIN),
        }));

        putInfo(new SimpleSubscriberInfo(KSDramaPlayFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), BalanceRefreshEvent.class, ThreadMode.MAIN),
        }));

        // The first entry passes priority 0 and sticky true, so it also receives the latest sticky
        // DramaTaskEventReceiver event posted before the fragment registered; the other two
        // entries are non-sticky.
        putInfo(new SimpleSubscriberInfo(DramaMainFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), DramaTaskEventReceiver.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), DramaUserEventReceiver.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(StringCipher.decrypt(new byte[]{}, new byte[]{}), DramaMainEventReceiver.class, ThreadMode.MAIN),
        }));

    }

    private static void putInfo(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns null for any class not put in the map, which tells EventBus there is no indexed
     * entry for it.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
