/*
 * Handles the string result of watchRedEnvelopeAd: null shows a notice that is hidden after 1000
 * ms, otherwise loading is hidden and the string goes to the callback from
 * DramaPlayActivityApplyRadarRedpackBean1_4; BuyDoneEvent(0) is posted either way.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.StringDecryptor

internal class DramaPlayActivityApplyRadarRedpackBean1_4_2(
    private val activity: DramaPlayActivity,
    private val startWatchVideoFunctionIt: Function1<String, Unit>
) : Function1<String?, Unit> {
    override fun invoke(it: String?) {
        if (it == null) {
            // No result: show a notice and hide it again after a second
            activity.showLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // Clearing pending callbacks first stops an earlier delayed hide from cutting this
            // notice short and keeps repeated nulls from stacking hides.
            activity.loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
            activity.loadingV2DialogNoADHandler.postDelayed({
                activity.hideLoading()
            }, 1000)
        } else {
            activity.hideLoading()
            startWatchVideoFunctionIt(it)
        }
        EventBus.getDefault().post(BuyDoneEvent(0))
    }
}
