package unnamed;

import android.app.Activity;

/** Starts the operation-state check for an activity. */
public class ServiceManager {
    private static volatile ServiceManager instance;

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Binds the activity and its callback (kept only while a logout can still be cancelled), then
     * checks the operation state and answers the callback.
     */
    public void startOperation(Activity activity, OperationCallback callback) {
        AppOperationManager manager = AppOperationManager.getInstance();
        manager.bindActivity(activity, callback);
        manager.checkOperationStatus(callback);
    }
}
