/*
 * Adapts DramaNotificationManagement.onSoundCheck to a Kotlin Function1: invoke casts its argument
 * to Integer, forwards it and returns null.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;
import kotlin.jvm.functions.Function1;

public final class NotificationInvoker implements Function1 {
    public final DramaNotificationManagement notificationManager;

    public NotificationInvoker(DramaNotificationManagement dramaNotificationManagement) {
        this.notificationManager = dramaNotificationManagement;
    }

    @Override
    public final Object invoke(Object obj) {
        this.notificationManager.onSoundCheck((Integer) obj);
        return null;
    }
}
