/*
 * Routes every DownloadServiceApi call to one delegate chosen when the singleton is constructed.
 * The delegate is DirectDownloadService when DownloadConfig's directDownloadEnabled flag is set,
 * and FileDownloadServiceProxy otherwise. The only instance lives in SingletonHolder, so it is
 * built when that holder class is first initialized, which happens on the first getInstance call
 * and at most once per class loader. Each override passes its arguments through unchanged and
 * returns the delegate's result, so behaviour and connection state belong to the chosen delegate.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FDServiceSharedHandler;

public class FileDownloadManager implements DownloadServiceApi {

    private final DownloadServiceApi delegate;

    private FileDownloadManager() {
        final DownloadConfig config = DownloadConfig.getInstance();
        // Reads the config only once, so changing directDownloadEnabled after the first
        // getInstance call never switches the delegate.
        delegate = config.directDownloadEnabled ? new DirectDownloadService() : new FileDownloadServiceProxy();
    }

    public static final class SingletonHolder {

        /**
         * Created during the JVM's initialization of this holder class, which delays construction
         * until the holder is first used.
         */
        private static final FileDownloadManager INSTANCE = new FileDownloadManager();

        private SingletonHolder() {
        }

        public static FileDownloadManager getInstance() {
            return INSTANCE;
        }

    }

    public static FileDownloadManager getInstance() {
        return FileDownloadManager.SingletonHolder.getInstance();
    }

    public static FDServiceSharedHandler.FileDownloadServiceSharedConnection getFileDownloadImpl() {
        // Returns the delegate as a shared connection only in direct-download mode; with the proxy
        // delegate it returns null, so callers must check for null.
        return getInstance().delegate instanceof DirectDownloadService ? (FDServiceSharedHandler.FileDownloadServiceSharedConnection) getInstance().delegate : null;
    }

    @Override
    public void bindService(Context context) {
        // Binding goes to whichever delegate was fixed at construction.
        delegate.bindService(context);
    }

    @Override
    public void bindServiceThen(Context context, Runnable success) {
        delegate.bindServiceThen(context, success);
    }

    @Override
    public void unbindService(Context context) {
        delegate.unbindService(context);
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public boolean isServiceAlive() {
        return delegate.isServiceAlive();
    }

    @Override
    public boolean isIdle() {
        return delegate.isIdle();
    }

    @Override
    public boolean checkFileExists(final String path, final String filename) {
        return delegate.checkFileExists(path, filename);
    }

    @Override
    public boolean isTaskRunning(int downloadId) {
        return delegate.isTaskRunning(downloadId);
    }

    @Override
    public boolean isTaskQueued(int downloadId) {
        return delegate.isTaskQueued(downloadId);
    }

    @Override
    public byte getStatus(int downloadId) {
        return delegate.getStatus(downloadId);
    }


    @Override
    public long getSoFarBytes(int downloadId) {
        return delegate.getSoFarBytes(downloadId);
    }

    @Override
    public long getTotalBytes(int downloadId) {
        return delegate.getTotalBytes(downloadId);
    }

    @Override
    public boolean pause(int downloadId) {
        return delegate.pause(downloadId);
    }

    @Override
    public void pauseAllTasks() {
        delegate.pauseAllTasks();
    }

    /**
     * All nine task parameters reach the delegate in the same order; none is checked or defaulted
     * here.
     */
    @Override
    public boolean createTask(String url, String path, boolean isDirectory, int maxCallbackLimit,
                              int minCallbackThreshold, int retryCount, boolean allowResume, FileDownloadHeader headers,
                              boolean isMostAccurateMode) {
        return delegate.createTask(url, path, isDirectory, maxCallbackLimit, minCallbackThreshold,
                retryCount, allowResume, headers, isMostAccurateMode);
    }

    @Override
    public void releaseAll() {
        delegate.releaseAll();
    }

    @Override
    public void startForeground(int id, Notification notification) {
        delegate.startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        delegate.stopForeground(removeNotification);
    }
}
