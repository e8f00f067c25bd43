package unnamed;

import com.syvetor.basis.net.download.update.NotificationInstallCreator;

/** What goes with a download task: where its file lies, who shows its progress, how the file is checked and offered for install. */
public class DownloadRequestBuilder {

    /** Whether a checked task is offered to the user through an activity before it downloads. */
    public interface Validator {
        boolean isAllowed(DownloadItem task);
    }

    private DownloadPathProvider pathProvider;
    private DownloadCallbackFactory downloadListener;
    private NotificationInstallCreator installCreator;
    private BaseCheckTask checkTask;
    private AdShowRequest showRequest;
    private Validator validator = task -> !task.isSilent();
    private UpdateCheckCallback listener;

    public static DownloadRequestBuilder create() {
        return new DownloadRequestBuilder();
    }

    public DownloadRequestBuilder setPathProvider(DownloadPathProvider pathProvider) {
        this.pathProvider = pathProvider;
        return this;
    }

    public DownloadRequestBuilder setDownloadListener(DownloadCallbackFactory downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public DownloadRequestBuilder setInstallCreator(NotificationInstallCreator installCreator) {
        this.installCreator = installCreator;
        return this;
    }

    public DownloadRequestBuilder setCheckTask(BaseCheckTask checkTask) {
        this.checkTask = checkTask;
        return this;
    }

    public DownloadRequestBuilder setShowRequest(AdShowRequest showRequest) {
        this.showRequest = showRequest;
        return this;
    }

    public DownloadRequestBuilder setValidator(Validator validator) {
        this.validator = validator;
        return this;
    }

    public DownloadRequestBuilder setListener(UpdateCheckCallback listener) {
        this.listener = listener;
        return this;
    }

    public DownloadPathProvider getPathProvider() {
        return pathProvider;
    }

    public DownloadCallbackFactory getDownloadListener() {
        return downloadListener;
    }

    public NotificationInstallCreator getInstallCreator() {
        return installCreator;
    }

    public BaseCheckTask getCheckTask() {
        return checkTask;
    }

    public AdShowRequest newShowRequest() {
        return showRequest;
    }

    public Validator getValidator() {
        return validator;
    }

    public UpdateCheckCallback getListener() {
        return listener;
    }
}
