/*
 * Follows the same flow as the click path: derives a value from showBalance and addBalance with
 * DecimalMath.subtractBig and passes it to showBalanceAdd with 1f. Here the position may be null.
 */
package com.syvetor.drama.play

import unnamed.DecimalMath
import unnamed.UserInfo2

class DoubleItSuccessBalanceCallback(
        private val view: DoubleItRedEnvelopeView,
        private val addBalance: String,
        private val ivRedPocketPosition: IntArray?
) : (UserInfo2.BalanceInfo) -> Unit {

    override fun invoke(balanceInfo: UserInfo2.BalanceInfo) {
        val showBalance = balanceInfo.showBalance
        DecimalMath.subtractBig(showBalance, addBalance).toString()
                .let { balance ->
                    view.showBalanceAdd(balance, addBalance, ivRedPocketPosition, 1f)
                }
    }
}
