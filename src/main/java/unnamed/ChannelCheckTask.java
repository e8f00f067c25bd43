/*
 * Main-thread step that applies a checked pre-judge result through AttributionManager, passing the
 * checker's verdict as the logic-nature override.
 */
package unnamed;

public class ChannelCheckTask implements Runnable {
    final ChannelCheckCallback callback;
    final boolean allowed;

    public ChannelCheckTask(ChannelCheckCallback callback, boolean allowed) {
        this.callback = callback;
        this.allowed = allowed;
    }

    @Override
    public void run() {
        AttributionManager.applyPreJudgeResult(callback.manager, callback.bean, allowed);
    }
}
