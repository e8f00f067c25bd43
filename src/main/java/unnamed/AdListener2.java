package unnamed;

// Listener of one ad's life; every event is optional. Each event of the ad layer also reaches its short-named handler.
public abstract class AdListener2 {
    public void onAdLoaded() {
        onLoaded();
    }

    public void onAdShowed() {
        onAdShow();
    }

    public void onAdShow() {
        onAdShown();
    }
    public void onAdShown() {
        onShow();
    }

    public void onAdClicked() {
        onAdClick();
    }

    public void onAdClick() {
        onClick();
    }

    public void onAdFailed(String error) {
        onAdError(error);
    }
    public void onAdError(String error) {
        onFailed(error);
    }

    public void onStimulateSuccess() {
    }

    public void onRewardFinished() {
        onReward();
    }

    public void onAdShowFailed(IdNameEntry error) {
    }

    public void onSkippedVideo() {
    }

    public void onRewardVerified() {
    }

    public void onAdExposed() {
        onExpose();
    }

    public void onVideoFinished() {
    }

    public void onAdClosed() {
        onClose();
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

    public void onLoaded() {
    }

    public void onShow() {
    }

    public void onClick() {
    }

    public void onFailed(String error) {
    }

    public void onReward() {
    }

    public void onExpose() {
    }

    public void onClose() {
    }

    public void onRewardVerify(IdNameEntry entry) {
    }

    public void onTimeout() {
    }
}
