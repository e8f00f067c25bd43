package unnamed;

import com.liulishuo.filedownloader.services.FDServiceSharedHandler;
import com.liulishuo.filedownloader.services.FileDownloadService;

/** Downloads in this process: the shared service hands over its handler, which is then called directly. */
public class DirectDownloadService extends FileDownloadServiceProxy
        implements FDServiceSharedHandler.FileDownloadServiceSharedConnection {

    public DirectDownloadService() {
        super(FileDownloadService.SharedMainProcessService.class);
    }

    @Override
    public void onConnected(FDServiceSharedHandler handler) {
        onServiceConnected(null, handler);
    }

    @Override
    public void onDisconnected() {
        onServiceDisconnected(null);
    }
}
