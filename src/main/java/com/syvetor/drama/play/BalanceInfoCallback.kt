/*
 * Receives balance info and shows a reward float at the red-pocket image, after dimming the view
 * to 60% opacity.
 */
package com.syvetor.drama.play

import unnamed.DecimalMath
import unnamed.UserInfo2
import unnamed.ViewLocationHelper

class BalanceInfoCallback(private val view: RadarRedPacketsView, private val addBalance: String) :
    (UserInfo2.BalanceInfo) -> Unit {
  override fun invoke(it: UserInfo2.BalanceInfo) {
    view.setAlpha(0.6f)

    // Balance before this reward, e.g. showBalance 10.5 minus addBalance 0.3 gives 10.2, then
    // formatted.
    val last =
        DecimalMath.formatNumber(DecimalMath.subtractBig(it.showBalance, addBalance).toString())
    view.showRewardFloatFor(
        last,
        addBalance,
        ViewLocationHelper.locationOf(
            view.redPocketImage
        ),
        8f
    )
  }
}
