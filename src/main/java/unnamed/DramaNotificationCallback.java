/*
 * Adapts a Kotlin one-argument function so that each call passes its Integer argument to the
 * notification manager's silent check.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;
import kotlin.jvm.functions.Function1;

public final class DramaNotificationCallback implements Function1 {
    public final DramaNotificationManagement notificationManager;

    public DramaNotificationCallback(DramaNotificationManagement dramaNotificationManagement) {
        this.notificationManager = dramaNotificationManagement;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not an Integer throws ClassCastException, and a null unboxes with
        // NullPointerException.
        this.notificationManager.onSilentCheck((Integer) obj);
        return null;
    }
}
