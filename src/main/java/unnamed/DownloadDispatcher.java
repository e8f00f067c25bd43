/*
 * Routes download message snapshots for the whole process. EventSink snapshots go straight to the
 * registered listener, and all others go to a FlowDispatcher built around that same listener.
 * setListener keeps the two targets in step. dispatch silently drops a message whose target is
 * null, including before any listener has been set.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public class DownloadDispatcher {

    private volatile MessageListener listener;
    private volatile FlowDispatcher fallbackListener;


    /**
     * Uses the holder idiom: the instance is created when this class is first initialized, which
     * the JVM does once without explicit locking.
     */
    public static final class InstanceHolder {

        private static final DownloadDispatcher instance = new DownloadDispatcher();

        public static DownloadDispatcher getInstance() {
            return instance;
        }
    }


    public static DownloadDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }


    public void dispatch(MessageSnapshot message) {
        if (message instanceof EventSink) {
            if (listener != null) {
                listener.onMessage(message);
            }
        } else {
            if (fallbackListener != null) {
                fallbackListener.dispatch(message);
            }
        }
    }

    /**
     * Every new listener gets a new FlowDispatcher built with 5 and that listener. Passing null
     * clears both targets, so later messages are dropped.
     */
    public void setListener(final MessageListener listener) {
        this.listener = listener;
        if (listener == null) {
            this.fallbackListener = null;
        } else {
            this.fallbackListener = new FlowDispatcher(5, listener);
        }
    }

    public interface MessageListener {

        void onMessage(MessageSnapshot message);

    }
}
