/*
 * Shows animated loading and asks the DramaPlayPresenter to play a red envelope ad using the
 * packet's reward type and the given number i, with DramaPlayActivityApplyRadarRedpackBean1_4_1
 * and 1_4_2 as its two callbacks.
 */
package com.syvetor.drama.play

import unnamed.RadarRedPacket

internal class DramaPlayActivityApplyRadarRedpackBean1_4(
    private val activity: DramaPlayActivity,
    private val radarRedpackBean: RadarRedPacket
) : Function2<Int, Function1<String, Unit>, Unit> {
    override fun invoke(i: Int, it: Function1<String, Unit>) {
        activity.showLoadingWithAni()
        (activity.presenter as DramaPlayPresenter).watchRedEnvelopeAd(
            radarRedpackBean.rewardType,
            i,
            DramaPlayActivityApplyRadarRedpackBean1_4_1(activity),
            DramaPlayActivityApplyRadarRedpackBean1_4_2(activity, it)
        )
    }
}
