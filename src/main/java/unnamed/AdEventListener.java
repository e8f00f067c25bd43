package unnamed;

// Events of the ad layer. Every event is optional; events it names in two ways lead to the same handler.
public interface AdEventListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdError(AdError adError) {
    }

    default void onAdEmpty(AdError adError) {
    }

    default void onAdWarning(AdError adError) {
    }

    default void onAdData(AdData adData) {
    }

    default void onAdShow() {
        onAdExposed();
    }

    default void onAdExposed() {
    }

    default void onAdImpression() {
    }

    default void onAdClicked() {
    }

    default void onAdPlay() {
        onVideoStarted();
    }

    default void onVideoStarted() {
    }

    default void onAdProgress() {
    }

    default void onAdEnd() {
        onRewardEarned(null);
    }

    default void onRewardEarned(AdData rewardItem) {
    }

    default void onVideoCompleted() {
    }

    default void onVideoFailed() {
    }

    default void onSkippedVideo() {
    }

    default void onRewardClosed() {
    }

    default void onAdClosed() {
    }
}
