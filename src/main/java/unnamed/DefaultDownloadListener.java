package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;

/** Shows a download task's progress in a progress dialog on the given activity. */
public class DefaultDownloadListener extends DownloadCallbackFactory {

    @Override
    public DownloadProgressListener createListener(DownloadItem task, Activity activity) {
        ProgressDialog dialog = ActivityUtils.isActivityAlive(activity) ? new ProgressDialog(activity) : null;
        if (dialog != null) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setTitle(task.getFileName());
            dialog.setCancelable(false);
            dialog.setMax(100);
        }
        return new DownloadProgressListener() {
            @Override
            public void onDownloadStart() {
                if (dialog != null && ActivityUtils.isActivityAlive(activity)) {
                    dialog.show();
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                dismiss();
            }

            @Override
            public void onDownloadProgress(long currentBytes, long totalBytes) {
                if (dialog != null && totalBytes > 0) {
                    dialog.setProgress((int) (currentBytes * 100 / totalBytes));
                }
            }

            @Override
            public void onDownloadFailed(Throwable t) {
                dismiss();
            }

            private void dismiss() {
                if (dialog != null && dialog.isShowing() && ActivityUtils.isActivityAlive(activity)) {
                    dialog.dismiss();
                }
            }
        };
    }
}
