package unnamed;

// Listener of a splash ad's load: the ad layer's events reach the splash's own handlers
public abstract class AdLoadListener extends AdListenerAdapter {

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        onPrimaryLoaded();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        onAdReady();
    }

    @Override
    public void onSkippedVideo() {
        super.onSkippedVideo();
        onAdStatus();
    }

    @Override
    public void onVideoFinished() {
        super.onVideoFinished();
        onAdShown();
    }

    // the splash is done (closed): the page may go on
    public void onAdReady() {
    }

    // the ad loaded
    public void onPrimaryLoaded() {
    }

    // the splash was skipped
    public void onAdStatus() {
    }
}
