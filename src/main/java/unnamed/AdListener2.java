package unnamed;

// Listener of one ad's life; every event is optional. Events the ad layer names differently lead to the same handlers.
public abstract class AdListener2 {
    public void onAdLoaded() {
    }

    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdFailed(String error) {
    }

    public void onStimulateSuccess() {
    }

    public void onRewardFinished() {
    }

    public void onAdShowFailed(IdNameEntry error) {
    }

    public void onSkippedVideo() {
    }

    public void onRewardVerified() {
    }

    public void onAdExposed() {
    }

    public void onVideoFinished() {
    }

    public void onAdClosed() {
    }

    public void onVideoStarted() {
    }

    public void onVideoCompleted() {
        onVideoFinished();
    }

    public void onVideoFailed() {
    }

    public void onRewardEarned() {
        onRewardFinished();
    }

    public void onAdError(IdNameEntry error) {
        onAdShowFailed(error);
    }
}
