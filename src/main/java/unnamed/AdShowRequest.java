package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Offers a checked download task to the user: through an activity built by {@link #buildIntent}, or by starting it at once. */
public abstract class AdShowRequest {
    protected DownloadRequestBuilder provider;
    protected DownloadItem config;

    public void setProvider(DownloadRequestBuilder provider) {
        this.provider = provider;
    }

    public void setConfig(DownloadItem config) {
        this.config = config;
    }

    public abstract Intent buildIntent(Activity activity);

    public void show() {
        DownloadRequestRunner.getInstance().start(config, provider);
    }
}
