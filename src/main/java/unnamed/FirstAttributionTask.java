/*
 * Main-thread step that applies a checked first-attribution bean and answers queued callbacks,
 * using the checker's verdict as the logic-nature override.
 */
package unnamed;

public class FirstAttributionTask implements Runnable {
    final FirstAttributionCallback callback;
    final boolean allowed;

    public FirstAttributionTask(FirstAttributionCallback callback, boolean allowed) {
        this.callback = callback;
        this.allowed = allowed;
    }

    @Override
    public void run() {
        AttributionManager.applyAndNotify(callback.listener.manager, callback.bean, allowed);
    }
}
