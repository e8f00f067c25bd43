/*
 * Hands a queried progress red envelope to the page host and prefers the double red packet over
 * the radar one.
 */
package com.syvetor.drama.play

import unnamed.EarnProgressRedEnvelope

/**
 * 查询进度红包任务的回调
 */
internal class QueryEarnProgressRedEnvelopeCallback(
    private val presenter: DramaPlayPresenter
) : (EarnProgressRedEnvelope?) -> Unit {

    override fun invoke(response: EarnProgressRedEnvelope?) {
        // A null response, a missing page host or a response with neither packet does nothing, and
        // at most one packet is applied.
        response?.let {
            if (it.doubleRedPacket != null) {
                presenter.pageHost?.applyProgressRedpackBean(it.doubleRedPacket!!)
            } else if (it.radarRedPacket != null) {
                // 雷达红包
                presenter.pageHost?.applyRadarRedpackBean(it.radarRedPacket!!)
            }
        }
    }
}
