package unnamed;

import android.os.RemoteException;

import com.liulishuo.filedownloader.i.IFileDownloadIPCCallback;
import com.liulishuo.filedownloader.message.MessageSnapshot;

/** The download service's callback binder: each message snapshot it sends arrives in onSnapshot. */
public final class MessageCallbackStub {

    private MessageCallbackStub() {
    }

    public abstract static class Stub extends IFileDownloadIPCCallback.Stub {

        @Override
        public void callback(MessageSnapshot snapshot) throws RemoteException {
            onSnapshot(snapshot);
        }

        public abstract void onSnapshot(MessageSnapshot snapshot) throws RemoteException;
    }
}
