package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class DramaNotificationInvoker implements n60 {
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
