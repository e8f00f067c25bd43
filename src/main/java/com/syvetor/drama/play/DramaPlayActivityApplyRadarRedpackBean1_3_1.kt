/*
 * Receives the outcome of the presenter's withUnlockAd request, updates the loading display and
 * forwards the controller, or null, to the callback that started the request.
 */
package com.syvetor.drama.play

import unnamed.AdLoadController
import unnamed.StringDecryptor

internal class DramaPlayActivityApplyRadarRedpackBean1_3_1(
    private val activity: DramaPlayActivity,
    private val radarRedReadyShowAdFunCallBack: Function1<AdLoadController?, Unit>
) : Function1<AdLoadController?, Unit> {
    override fun invoke(adLoadController: AdLoadController?) {
        // A null controller still reaches the callback, so the caller must handle the no-ad case
        // itself.
        if (adLoadController == null) {
            activity.showLoadingAutoHide(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            radarRedReadyShowAdFunCallBack.invoke(null)
        } else {
            activity.hideLoading()
            radarRedReadyShowAdFunCallBack.invoke(adLoadController)
        }
    }
}
