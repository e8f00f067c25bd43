package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/** Binds a download service, registers a callback on it and runs what waited for the connection. */
public abstract class BaseServiceConnector<CALLBACK extends Binder, INTERFACE> implements DownloadServiceApi, ServiceConnection {

    private final Class<?> serviceClass;
    private final List<Runnable> pendingOnConnected = new ArrayList<>();
    private volatile INTERFACE service;
    private CALLBACK callback;
    protected boolean isForeground;

    protected BaseServiceConnector(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public abstract CALLBACK createCallback();

    public abstract INTERFACE createRemoteInterface(IBinder service);

    public abstract void registerCallback(INTERFACE remoteInterface, CALLBACK callback) throws RemoteException;

    public abstract void unregisterCallback(INTERFACE remoteInterface, CALLBACK callback) throws RemoteException;

    protected INTERFACE getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = createRemoteInterface(binder);
        callback = createCallback();
        try {
            registerCallback(service, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        List<Runnable> runnables;
        synchronized (pendingOnConnected) {
            runnables = new ArrayList<>(pendingOnConnected);
            pendingOnConnected.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    @Override
    public void bindService(Context context) {
        bindServiceThen(context, null);
    }

    @Override
    public void bindServiceThen(Context context, Runnable runnable) {
        if (runnable != null) {
            synchronized (pendingOnConnected) {
                pendingOnConnected.add(runnable);
            }
        }
        Intent intent = new Intent(context, serviceClass);
        context.startService(intent);
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbindService(Context context) {
        if (service == null) {
            return;
        }
        try {
            unregisterCallback(service, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        context.unbindService(this);
        service = null;
        context.stopService(new Intent(context, serviceClass));
    }

    @Override
    public boolean isConnected() {
        return service != null;
    }

    @Override
    public boolean isServiceAlive() {
        return isConnected();
    }
}
