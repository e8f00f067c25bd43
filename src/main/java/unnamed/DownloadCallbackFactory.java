package unnamed;

import android.app.Activity;

/** Makes the listener that shows a download task's progress, on the activity at the top when the download starts. */
public abstract class DownloadCallbackFactory {

    public abstract DownloadProgressListener createListener(DownloadItem task, Activity activity);
}
