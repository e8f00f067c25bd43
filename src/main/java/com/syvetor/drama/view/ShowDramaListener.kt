/*
 * Reacts to an ad controller's events for the tip view. A successful load resets the ad state and
 * shows the ad through the controller in the view's activity. Closing, a load failure or a show
 * failure each reset the ad state and move on to watching. The showed event only defers to the
 * base adapter.
 */
package com.syvetor.drama.view

import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.IdNameEntry
import unnamed.StringDecryptor

internal class ShowDramaListener(
    private val view: NewUserTipView,
    private val controller: AdLoadController,
) : AdListenerAdapter() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        // The reset happens before show, so the view's ad state is cleared by the time the
        // controller displays the ad.
        view.resetAdState()
        controller.show(view.getActivity())
    }

    override fun onAdClosed() {
        super.onAdClosed()
        view.resetAdState()
        view.goToWatch()
    }

    override fun onAdFailed(
        message: String?,
    ) {
        super.onAdFailed(
            message,
        )
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$message"

        view
            .resetAdState(
            )

        view.goToWatch()
    }

    override fun onAdShowed() {
        super.onAdShowed()
    }

    override fun onAdShowFailed(
        info: IdNameEntry?,
    ) {
        super.onAdShowFailed(
            info,
        )
        view
            .resetAdState(
            )

        view.goToWatch()
    }
}
