/*
 * Serves as a single shared Kotlin function object that passes its Integer argument to
 * checkRecallPermission and returns null as its result.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;
import kotlin.jvm.functions.Function1;

public final class NotificationDismisser implements Function1 {

    public static final NotificationDismisser INSTANCE = new NotificationDismisser();

    @Override
    public final Object invoke(Object obj) {
        DramaNotificationManagement.checkRecallPermission((Integer) obj);
        return null;
    }
}
