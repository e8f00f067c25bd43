package com.syvetor.drama.view

import unnamed.AdListener2
import unnamed.AdLoadController
import unnamed.IdNameEntry
import unnamed.StringDecryptor

internal class ShowDramaListener(
    private val view: NewUserTipView,
    private val controller: AdLoadController,
) : AdListener2() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        hideLoading(view)
        controller.show(hostActivity(view))
    }

    override fun onAdClosed() {
        super.onAdClosed()
        hideLoading(view)
        view.dismissTip()
    }

    override fun onAdFailed(
        message: String?,
    ) {
        super.onAdFailed(
            message,
        )
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$message"

        hideLoading(
            view,
        )

        view.dismissTip()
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
        hideLoading(
            view,
        )

        controller.show(
            hostActivity(
                view,
            ),
        )
    }
}
