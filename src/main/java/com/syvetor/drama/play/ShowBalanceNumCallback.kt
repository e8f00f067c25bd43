/*
 * Calls showBalanceAdd with the stored showBalance, the incoming amount, the red pocket's position
 * located at call time, and 8f rather than the 1f used elsewhere. The nested ForRadar forwards
 * amounts to requestDramaInfo.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

import unnamed.RadarRedPacket
import unnamed.UserInfo2
import unnamed.ViewLocationHelper

class ShowBalanceNumCallback(
        private val view: DoubleItRedEnvelopeView,
        private val balanceInfo: UserInfo2.BalanceInfo
): (String) -> Unit {
    override fun invoke(addAmount: String) {
        val showBalance = balanceInfo.showBalance
        view.showBalanceAdd(showBalance, addAmount, ViewLocationHelper.locate(DoubleItRedEnvelopeView.getRedPocketViewOf(view)), 8f)
    }

class ForRadar(
    private val radarRedPacket: RadarRedPacket,
    private val view: RadarRedPacketsView
) : (String?) -> Unit {

  /**
   * dollars is passed through even when null, and the third argument is always 0.
   */
  override fun invoke(dollars: String?) {
    DataCenter.getInstance()
        .requestDramaInfo(
            radarRedPacket.dramaSourceType,
            view.currentCountOf,
            0,
            dollars,
            ShowBalanceCallback(view)
        )
  }
}
}
