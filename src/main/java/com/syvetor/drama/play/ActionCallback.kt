/*
 * Forwards an ad load result to the callback: an error passes null and then, on the main thread,
 * asks the presenter to preload the unlock ad again if it changed.
 */
package com.syvetor.drama.play

import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.MainThreadRunner

internal class ActionCallback(
    private val presenter: DramaPlayPresenter,
    private val loader: AdLoadController,
    private val callback: (loader: AdLoadController?) -> Unit)
    : AdListenerAdapter() {

    override fun onAdError(error: String?) {
        super.onAdError(error)
        callback(null)

        MainThreadRunner.post {
            refreshPresenter(presenter)
        }
    }

    override fun onAdShown() {
        super.onAdShown()
        // The loader is handed over only once its ad has actually shown.
        callback(loader)
    }

    companion object {
        private fun refreshPresenter(presenter: DramaPlayPresenter) {
            presenter.preloadUnlockAdIfChanged()
        }
    }

}
