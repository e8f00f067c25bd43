package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.i.IFileDownloadIPCService;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

/** The calls this app makes on FileDownloader's download service. */
public interface IFileDownloadIpc {

    void register(MessageCallbackStub.Stub callback) throws RemoteException;

    void unregister(MessageCallbackStub.Stub callback) throws RemoteException;

    void startDownload(String url, String path, boolean forceReDownload, int callbackProgressTimes,
                       int callbackProgressMinInterval, int autoRetryTimes, boolean partialIfNeed,
                       FileDownloadHeader header, boolean pathAsDirectory) throws RemoteException;

    boolean pause(int id) throws RemoteException;

    void pauseAllTasks() throws RemoteException;

    boolean isIdle() throws RemoteException;

    boolean checkDownloading(int id) throws RemoteException;

    boolean isDownloadPending(int id) throws RemoteException;

    boolean isFileExists(String path, String filename) throws RemoteException;

    byte getStatus(int id) throws RemoteException;

    long getSoFarBytes(int id) throws RemoteException;

    long getTotalBytes(int id) throws RemoteException;

    void startForeground(int id, Notification notification) throws RemoteException;

    void stopForeground(boolean removeNotification) throws RemoteException;

    void clearAllTaskData() throws RemoteException;

    final class Stub implements IFileDownloadIpc {

        private final IFileDownloadIPCService service;

        public Stub(IFileDownloadIPCService service) {
            this.service = service;
        }

        public static IFileDownloadIpc asInterface(IBinder binder) {
            IFileDownloadIPCService service = IFileDownloadIPCService.Stub.asInterface(binder);
            return service == null ? null : new Stub(service);
        }

        @Override
        public void register(MessageCallbackStub.Stub callback) throws RemoteException {
            service.registerCallback(callback);
        }

        @Override
        public void unregister(MessageCallbackStub.Stub callback) throws RemoteException {
            service.unregisterCallback(callback);
        }

        @Override
        public void startDownload(String url, String path, boolean forceReDownload, int callbackProgressTimes,
                                  int callbackProgressMinInterval, int autoRetryTimes, boolean partialIfNeed,
                                  FileDownloadHeader header, boolean pathAsDirectory) throws RemoteException {
            service.start(url, path, forceReDownload, callbackProgressTimes, callbackProgressMinInterval,
                    autoRetryTimes, partialIfNeed, header, pathAsDirectory);
        }

        @Override
        public boolean pause(int id) throws RemoteException {
            return service.pause(id);
        }

        @Override
        public void pauseAllTasks() throws RemoteException {
            service.pauseAllTasks();
        }

        @Override
        public boolean isIdle() throws RemoteException {
            return service.isIdle();
        }

        @Override
        public boolean checkDownloading(int id) throws RemoteException {
            return FileDownloadStatus.isIng(service.getStatus(id));
        }

        @Override
        public boolean isDownloadPending(int id) throws RemoteException {
            return service.getStatus(id) == FileDownloadStatus.pending;
        }

        /** Whether the service is downloading to that path (the service's own check of url and path). */
        @Override
        public boolean isFileExists(String path, String filename) throws RemoteException {
            return service.checkDownloading(path, filename);
        }

        @Override
        public byte getStatus(int id) throws RemoteException {
            return service.getStatus(id);
        }

        @Override
        public long getSoFarBytes(int id) throws RemoteException {
            return service.getSofar(id);
        }

        @Override
        public long getTotalBytes(int id) throws RemoteException {
            return service.getTotal(id);
        }

        @Override
        public void startForeground(int id, Notification notification) throws RemoteException {
            service.startForeground(id, notification);
        }

        @Override
        public void stopForeground(boolean removeNotification) throws RemoteException {
            service.stopForeground(removeNotification);
        }

        @Override
        public void clearAllTaskData() throws RemoteException {
            service.clearAllTaskData();
        }
    }
}
