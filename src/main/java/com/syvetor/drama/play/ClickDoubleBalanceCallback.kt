/*
 * Takes balance info, derives a value from showBalance and addBalance with
 * DecimalMath.subtractBig, and passes it to showBalanceAdd with addBalance, the given position and
 * 1f.
 */
package com.syvetor.drama.play

import unnamed.DecimalMath
import unnamed.UserInfo2

internal class ClickDoubleBalanceCallback(
        private val view: DoubleItRedEnvelopeView,
        private val addBalance: String,
        private val ivRedPocketPosition: IntArray
) : (UserInfo2.BalanceInfo) -> Unit {
    override fun invoke(balanceInfo: UserInfo2.BalanceInfo) {
        val showBalance = balanceInfo.showBalance
        DecimalMath.subtractBig(showBalance, addBalance).toString()
                .let { view.showBalanceAdd(it, addBalance, ivRedPocketPosition, 1f) }
    }
}
