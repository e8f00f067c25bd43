package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class NotificationDismisser implements UnaryFunction {

    public static final NotificationDismisser INSTANCE = new NotificationDismisser();

    @Override
    public final Object invoke(Object obj) {
        DramaNotificationManagement.handleNotificationAction((Integer) obj);
        return null;
    }
}
