package unnamed;

/** Steps of checking a download task before it is offered to the user. */
public interface UpdateCheckCallback {
    void onAdReady();

    void onAdLoaded(DownloadTask3 task);

    void showAd(DownloadTask3 task);

    void onAdComplete();

    void onAdDismissed();

    void handleError(Throwable throwable);
}
