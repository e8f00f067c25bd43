/*
 * Adapts DramaNotificationManagement.onSoundResult to Kotlin's Function1, casting the argument to
 * Integer and always returning null.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;
import kotlin.jvm.functions.Function1;

public final class DramaNotificationInvoker implements Function1 {
    public final DramaNotificationManagement manager;

    public DramaNotificationInvoker(DramaNotificationManagement manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object p1) {
        manager.onSoundResult((Integer) p1);
        return null;
    }
}
