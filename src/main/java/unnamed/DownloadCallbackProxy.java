/*
 * Wraps one DownloadProgressListener, given at construction, as the factory's listener-creation
 * hook. Every listener it creates forwards each download event to that same shared listener,
 * unchanged.
 */
package unnamed;

import android.app.Activity;

import java.io.File;

public class DownloadCallbackProxy extends DownloadCallbackFactory {

    private DownloadProgressListener listener;

    public DownloadCallbackProxy(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public DownloadProgressListener createListener(DownloadItem worker, Activity activity) {
        // Each call builds a new wrapper, but all wrappers delegate to the one field, so events
        // from several downloads reach the same listener. A null listener throws
        // NullPointerException only when the first event is forwarded.
        return new DownloadProgressListener() {
            @Override
            public void onDownloadComplete(File file) {
                listener.onDownloadComplete(file);
            }

            @Override
            public void onDownloadFailed(Throwable t) {
                listener.onDownloadFailed(t);
            }

            @Override
            public void onDownloadStart() {
                listener.onDownloadStart();
            }

            @Override
            public void onDownloadProgress(long fileSize, long downloadFileSize) {
                listener.onDownloadProgress(fileSize, downloadFileSize);
            }
        };
    }
}
