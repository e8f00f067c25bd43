/*
 * Receives the channel checker's verdict on a pre-judge result, records it in checkPassed, then
 * posts ChannelCheckTask to the main thread to apply the result.
 */
package unnamed;

public class ChannelCheckCallback implements ChannelChecker.ResultCallback {
    final AttributionManager manager;
    final AttributionResult bean;

    public ChannelCheckCallback(AttributionManager manager, AttributionResult bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean allowed) {
        bean.checkPassed = allowed;
        ThreadDispatcher.runOnMainThread(new ChannelCheckTask(this, allowed));
    }
}
