package unnamed;

/** Steps of checking a download task before it is offered to the user. */
public interface UpdateCheckCallback {
    void onAdReady();

    void onAdLoaded(DownloadItem task);

    void showAd(DownloadItem task);

    void onAdComplete();

    void onAdDismissed();

    void handleError(Throwable throwable);
}
