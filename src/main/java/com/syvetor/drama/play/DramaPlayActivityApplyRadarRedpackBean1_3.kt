/*
 * Shows animated loading, then requests an unlock ad from the DramaPlayPresenter;
 * DramaPlayActivityApplyRadarRedpackBean1_3_1 receives the result, updates the loading display and
 * passes it on to the given callback.
 */
package com.syvetor.drama.play

import unnamed.AdLoadController

internal class DramaPlayActivityApplyRadarRedpackBean1_3(
    private val activity: DramaPlayActivity
) : Function1<Function1<AdLoadController?, Unit>, Unit> {
    override fun invoke(callback: Function1<AdLoadController?, Unit>) {
        activity.showLoadingWithAni()
        (activity.presenter as DramaPlayPresenter).withUnlockAd(
            DramaPlayActivityApplyRadarRedpackBean1_3_1(activity, callback)
        )
    }
}
