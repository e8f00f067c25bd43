/*
 * Listens to a request scheduled from the tip view. On load it resets the ad state, opens the
 * result page for the request and unregisters it. On show it displays the loading indicator. On
 * close or any failure it resets the ad state and moves on to watching.
 */
package com.syvetor.drama.view

import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.AdListenerAdapter
import unnamed.IdNameEntry
import unnamed.StringDecryptor

internal class ShowDramaLoadCallback(
    private val view: NewUserTipView,
    private val request: ACompareLoadCenter.LoadRequest,
) : AdListenerAdapter() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        view.resetAdState()
        // The request passed in at construction decides which result page opens and which
        // registration is removed right after.
        ACompareLoadCenter.getInstance().openResultPage(request)
        ACompareLoadCenter.getInstance().unregister(request)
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
        // Unlike the load, close and failure paths, showing leaves the ad state alone and only
        // displays loading.
        view.showLoading()
    }

    override fun onAdShowFailed(
        info: IdNameEntry?,
    ) {
        super.onAdShowFailed(
            info,
        )

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${info?.name}"

        view
            .resetAdState(
            )

        view.goToWatch()
    }
}
