/*
 * Wraps another drama listener and forwards shown, closed and error events to it after copying
 * this listener's adId, so the wrapped listener reports the same ad. On an error or a skipped
 * video, it also asks the presenter, on the main thread, to preload the unlock prompt page again.
 * Despite their names, both companion helpers only call preloadUnLockShowKPA.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.MainThreadRunner

internal class RewardAdListener(
    private val listener: CPOnSPage.DramaListener,
    private val presenter: DramaPlayPresenter,
    private val activity: Activity,
) : CPOnSPage.DramaListener() {
    override fun onAdShown() {
        super.onAdShown()
        listener.adId = adId
        listener.onAdShown()
    }

    override fun onAdClosed() {
        super.onAdClosed()
        listener.adId = adId
        listener.onAdClosed()
    }

    override fun onAdError(s: String?) {
        super.onAdError(s)
        listener.adId = adId
        listener.onAdError(s)

        MainThreadRunner.post {
            resumePlaybackAfterAd(presenter, activity)
        }
    }

    /**
     * A skip is not forwarded to the wrapped listener; only the preload is triggered.
     */
    override fun onSkippedVideo() {
        super.onSkippedVideo()

        MainThreadRunner.post {
            resumePlaybackOnExit(presenter, activity)
        }
    }

    companion object {
        private fun resumePlaybackAfterAd(presenter: DramaPlayPresenter, activity: Activity) {
            presenter.preloadUnLockShowKPA(activity)
        }

        private fun resumePlaybackOnExit(presenter: DramaPlayPresenter, activity: Activity) {
            presenter.preloadUnLockShowKPA(activity)
        }
    }
}
