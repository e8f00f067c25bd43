/*
 * As soon as its own onAdShown fires, it shows the prompt-text page with a RewardAdListener that
 * wraps the caller's listener. Later events from that page reach the caller's listener through the
 * wrapper.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.MainThreadRunner
import unnamed.TestGroupTexts

internal class UnlockAdListener(
    private val activity: Activity,
    private val listener: CPOnSPage.DramaListener,
    private val presenter: DramaPlayPresenter,
) : CPOnSPage.DramaListener() {

    override fun onAdShown() {
        super.onAdShown()
        CPOnSPage.show(
            activity,
            TestGroupTexts.getPromptText(),
            RewardAdListener(listener, presenter, activity)
        )
    }

    /**
     * Errors here go to the caller's listener directly, with the adId copied first. A main-thread
     * preload of the unlock prompt page follows.
     */
    override fun onAdError(error: String?) {
        super.onAdError(error)
        listener.adId = adId
        listener.onAdError(error)

        MainThreadRunner.post {
            resumePlayback(presenter, activity)
        }
    }

    companion object {
        private fun resumePlayback(presenter: DramaPlayPresenter, activity: Activity) {
            presenter.preloadUnLockShowKPA(activity)
        }
    }
}
