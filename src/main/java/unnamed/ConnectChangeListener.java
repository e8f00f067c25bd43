/*
 * Listens for FileDownloader events and, for service connect-change events only, records the
 * reported status, then calls onServiceConnected when it is connected or onServiceDisconnected for
 * any other status.
 */
package unnamed;

import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.event.IDownloadEvent;
import com.liulishuo.filedownloader.event.IDownloadListener;

public abstract class ConnectChangeListener extends IDownloadListener {

    public abstract void onServiceConnected();

    public abstract void onServiceDisconnected();

    @Override
    public boolean callback(final IDownloadEvent task) {
        if (task instanceof DownloadServiceConnectChangedEvent) {
            // The status is stored before the subclass callback runs, so getConnectStatus already
            // returns the new status inside onServiceConnected or onServiceDisconnected.
            connectStatus = ((DownloadServiceConnectChangedEvent) task).getStatus();
            if (connectStatus == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                onServiceConnected();
            } else {
                onServiceDisconnected();
            }
        }

        return false;
    }

    /**
     * Stays null until the first connect-change event arrives.
     */
    private DownloadServiceConnectChangedEvent.ConnectStatus connectStatus;

    public DownloadServiceConnectChangedEvent.ConnectStatus getConnectStatus() {
        return connectStatus;
    }
}
