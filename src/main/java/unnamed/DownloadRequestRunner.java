package unnamed;

import android.app.Activity;
import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/** Runs download tasks through FileDownloader with what their {@link DownloadRequestBuilder} says. */
public final class DownloadRequestRunner {
    private static final DownloadRequestRunner INSTANCE = new DownloadRequestRunner();

    public static DownloadRequestRunner getInstance() {
        return INSTANCE;
    }

    private DownloadRequestRunner() {
    }

    public void start(DownloadItem task, DownloadRequestBuilder builder) {
        Context context = AppHelper.getApplication();
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        DownloadCallbackFactory factory = builder.getDownloadListener();
        DownloadProgressListener listener = factory == null ? null : factory.createListener(task, activity);
        BaseCheckTask checkTask = builder.getCheckTask();
        DownloadPathProvider paths = builder.getPathProvider();

        File existing = paths.getTempFile(task);
        if (checkTask != null && existing != null && existing.exists()) {
            checkTask.attach(task, existing);
            try {
                if (checkTask.shouldRetry()) {
                    onDownloaded(context, task, builder, existing, listener);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        File target = paths.getDownloadFile(task);
        if (listener != null) {
            listener.onDownloadStart();
        }
        FileDownloader.getImpl().create(task.getUrl())
                .setPath(target.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                        if (listener != null) {
                            listener.onDownloadProgress(soFarBytes, totalBytes);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask t) {
                        if (checkTask != null) {
                            checkTask.attach(task, target);
                            try {
                                checkTask.validate();
                            } catch (Exception e) {
                                if (listener != null) {
                                    listener.onDownloadFailed(e);
                                }
                                return;
                            }
                        }
                        onDownloaded(context, task, builder, target, listener);
                    }

                    @Override
                    protected void paused(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask t, Throwable e) {
                        if (listener != null) {
                            listener.onDownloadFailed(e);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask t) {
                    }
                })
                .start();
    }

    private static void onDownloaded(Context context, DownloadItem task, DownloadRequestBuilder builder, File file,
                                     DownloadProgressListener listener) {
        if (listener != null) {
            listener.onDownloadComplete(file);
        }
        if (!task.isSilent() && builder.getInstallCreator() != null) {
            builder.getInstallCreator().onDownloaded(context, file, task.getFileName());
        }
    }
}
