package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class DramaNotificationCallback implements SingleArgFunction {
    public final DramaNotificationManagement notificationManager;

    public DramaNotificationCallback(DramaNotificationManagement dramaNotificationManagement) {
        this.notificationManager = dramaNotificationManagement;
    }

    @Override
    public final Object invoke(Object obj) {
        this.notificationManager.onSilentCheck((Integer) obj);
        return null;
    }
}
