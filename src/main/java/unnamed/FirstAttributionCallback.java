/*
 * Receives the channel checker's verdict on a first-attribution bean, stores it in checkPassed,
 * then posts FirstAttributionTask to the main thread to apply it.
 */
package unnamed;

public class FirstAttributionCallback implements ChannelChecker.ResultCallback {
    final FirstAttributionListener listener;
    final DeviceActivateBean bean;

    public FirstAttributionCallback(FirstAttributionListener listener, DeviceActivateBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean allowed) {
        bean.checkPassed = allowed;
        ThreadDispatcher.runOnMainThread(new FirstAttributionTask(this, allowed));
    }
}
