package unnamed;

// Listener of one ad's life; every event is optional. Each event of the ad layer also reaches its short-named handler.
public abstract class AdListenerAdapter {
    public void onAdLoaded() {
        onLoaded();
        onReady();
        onSuccess();
        onFinished();
    }

    public void onAdShowed() {
        onAdShow();
    }

    public void onAdShow() {
        onAdShown();
    }
    public void onAdShown() {
        onShow();
        onShown();
    }

    public void onAdClicked() {
        onAdClick();
    }

    public void onAdClick() {
        onClick();
        onClicked();
    }

    public void onAdFailed(String error) {
        onAdError(error);
    }
    public void onAdError(String error) {
        onFailed(error);
        onError(error);
    }

    public void onStimulateSuccess() {
    }

    public void onRewardFinished() {
        onReward();
        onRewardFinish();
        onRewarded();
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
        onClosed();
        onDismiss();
        onDismissed();
    }

    public void onVideoStarted() {
    }

    public void onVideoCompleted() {
        onVideoFinished();
        onVideoEnd();
    }

    public void onVideoFailed() {
    }

    public void onRewardEarned() {
        onRewardFinished();
    }

    public void onAdError(IdNameEntry error) {
        onAdShowFailed(error);
        onFailed(error);
        onError(error);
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
        onSelect(entry);
    }

    public void onTimeout() {
    }

    // short-named handlers of the events above
    public void onReady() {
    }

    public void onSuccess() {
    }

    public void onShown() {
    }

    public void onError(String error) {
    }

    public void onRewardFinish() {
    }

    public void onClosed() {
    }

    public void onDismiss() {
    }

    public void onSelect(IdNameEntry entry) {
    }

    public void onFinished() {
    }

    public void onClicked() {
    }

    public void onPaused() {
    }

    public void onRewarded() {
    }

    public void onDismissed() {
    }

    public void onVideoEnd() {
    }

    public void onNoFill(IdNameEntry positionId) {
    }

    public void onFailed(IdNameEntry error) {
    }

    public void onError(IdNameEntry error) {
    }
}
