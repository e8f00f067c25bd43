/*
 * Forwards download-task operations to a bound download service over Binder when a connection
 * exists, and otherwise runs the same operation through the static LocalDownloader. Each operation
 * checks isConnected() first and calls getService() only on the connected branch. A
 * RemoteException from the remote call is printed and replaced by a default result: 0 for byte
 * counts, false for most yes/no queries, true for isIdle and byte 0 for status. The four callback
 * overrides create and register a SnapshotCallback on the remote interface, and that callback
 * pushes every MessageSnapshot it receives into the DownloadDispatcher singleton.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

public class FileDownloadServiceProxy extends BaseServiceConnector<FileDownloadServiceProxy.SnapshotCallback, IFileDownloadIpc> {
    /**
     * The default constructor targets FileDownloadService.SeparateProcessService, while the
     * protected constructor lets a subclass target another service class.
     */
    public FileDownloadServiceProxy() {
        super(FileDownloadService.SeparateProcessService.class);
    }

    protected FileDownloadServiceProxy(Class<?> serviceClass) {
        super(serviceClass);
    }

    @Override
    public long getSoFarBytes(int downloadId) {
        if (isConnected()) {
            try {
                return getService().getSoFarBytes(downloadId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // While disconnected the local downloader answers directly, so a RemoteException
            // default only occurs on the connected branch.
            return LocalDownloader.getSoFarBytes(downloadId);
        }
        return 0;
    }

    @Override
    public boolean createTask(
            String url, String path, boolean forceReDownload
            , int callbackProgressTimes
            , int callbackProgressMinInterval
            , int autoRetryTimes
            , boolean partialIfNeed
            , FileDownloadHeader header
            , boolean pathAsDirectory) {

        if (isConnected()) {

            try {
                getService().startDownload(url, path, forceReDownload, callbackProgressTimes, callbackProgressMinInterval, autoRetryTimes, partialIfNeed, header, pathAsDirectory);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            // The local branch passes only url, path and forceReDownload, so the progress, retry,
            // partial, header and directory arguments take effect only on the remote path.
            return LocalDownloader.startDownload(url, path, forceReDownload);
        }

        // This is reached only when the remote startDownload throws, so false means the request
        // did not cross the Binder call, not that the download failed.
        return false;
    }

    @Override
    public boolean pause(int downloadId) {
        if (isConnected()) {

            try {
                return getService().pause(downloadId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            return LocalDownloader.pause(downloadId);
        }

        return false;
    }

    @Override
    public boolean isIdle() {
        if (isConnected()) {

            try {
                return getService().isIdle();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            return LocalDownloader.isIdle();
        }

        // A failed remote query reports idle (true), unlike the other yes/no queries, which fall
        // back to false.
        return true;
    }

    @Override
    public boolean isTaskRunning(int id) {
        if (isConnected()) {

            try {
                final boolean is = getService().checkDownloading(id);
                return is;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            return LocalDownloader.checkDownloading(id);
        }

        return false;
    }

    @Override
    public boolean isTaskQueued(int id) {
        if (isConnected()) {

            try {
                boolean pending = getService().isDownloadPending(id);
                return pending;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            return LocalDownloader.isDownloadPending(id);
        }

        return false;
    }

    @Override
    public void releaseAll() {
        if (isConnected()) {

            try {
                getService().clearAllTaskData();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            LocalDownloader.clearAllTaskData();
        }

    }

    @Override
    public void startForeground(int id, Notification notification) {
        if (isConnected()) {
            try {
                getService().startForeground(id, notification);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            LocalDownloader.startForeground(id, notification);
        }
    }

    @Override
    public void pauseAllTasks() {
        if (isConnected()) {

            try {
                getService().pauseAllTasks();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            LocalDownloader.pauseAllTasks();
        }

    }

    @Override
    public byte getStatus(int id) {
        if (isConnected()) {

            try {
                final byte status = getService().getStatus(id);
                return status;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            return LocalDownloader.getStatus(id);
        }

        // Byte 0 is returned only after a RemoteException, so callers cannot tell it apart from a
        // genuine status of 0.
        return (byte) 0;
    }

    @Override
    public long getTotalBytes(int downloadId) {
        if (isConnected()) {

            try {
                final long total = getService().getTotalBytes(downloadId);
                return total;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            return LocalDownloader.getTotalBytes(downloadId);
        }

        return 0;
    }

    @Override
    public void stopForeground(boolean removeNotification) {

        if (isConnected()) {

            try {
                getService().stopForeground(removeNotification);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                // The finally block clears the inherited isForeground flag even when the remote
                // call throws, while the local branch leaves the flag unchanged.
                isForeground = false;
            }

        } else {
            LocalDownloader.stopForeground(removeNotification);
        }

    }

    @Override
    public boolean checkFileExists(String path, String filename) {
        if (isConnected()) {
            try {
                return getService().isFileExists(path, filename);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            return LocalDownloader.isFileExists(path, filename);
        }
        return false;
    }


    /**
     * Builds the callback object that registerCallback and unregisterCallback later pass to the
     * remote interface.
     */
    @Override
    public SnapshotCallback createCallback() {
        return new SnapshotCallback();
    }

    @Override
    public IFileDownloadIpc createRemoteInterface(IBinder service) {
        // Stub.asInterface turns the bound IBinder into a callable IFileDownloadIpc.
        return IFileDownloadIpc.Stub.asInterface(service);
    }

    @Override
    public void registerCallback(IFileDownloadIpc remoteInterface, SnapshotCallback callback) throws RemoteException {
        // The RemoteException is declared rather than caught, so the caller decides how a failed
        // registration is handled.
        remoteInterface.register(callback);
    }

    @Override
    public void unregisterCallback(IFileDownloadIpc remoteInterface, SnapshotCallback callback) throws RemoteException {
        remoteInterface.unregister(callback);
    }

    /**
     * Serves as the Binder endpoint that the service calls back with status snapshots.
     */
    public static class SnapshotCallback extends MessageCallbackStub.Stub {

        @Override
        public void onSnapshot(MessageSnapshot snapshot) throws RemoteException {
            // Each snapshot is handed unchanged to the shared dispatcher, so all delivery to
            // listeners happens there.
            DownloadDispatcher.getInstance().dispatch(snapshot);
        }

    }

}
