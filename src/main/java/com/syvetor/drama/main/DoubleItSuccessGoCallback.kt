/*
 * Credits a doubled red packet in the "go" path and runs the same timeline as the close path. It
 * shows the envelope and animates from the old balance to the new one, shows the new-user tip at
 * 1000 ms and hides the envelope at 3000 ms.
 */
package com.syvetor.drama.main

import android.view.View
import unnamed.DecimalMath
import unnamed.DoubleRedPacket
import unnamed.MainThreadRunner
import unnamed.UserInfo2

class DoubleItSuccessGoCallback(
    private val fragment: DramaMainFragment,
    private val redPackBean: DoubleRedPacket,
    private val ivRedPocketPosition: IntArray?
) : Function1<UserInfo2.BalanceInfo, Unit> {

    override fun invoke(balanceInfo: UserInfo2.BalanceInfo) {
        fragment.doubleItRedEnvelopeView?.visibility = View.VISIBLE
        // The old balance is derived by subtracting the packet amount from showBalance with
        // big-decimal arithmetic. For example, "12.00" minus 2.00 animates from "10.00", adding
        // "2.00".
        fragment.doubleItRedEnvelopeView?.showBalanceAdd(
            DecimalMath.subtractBig(
                balanceInfo.showBalance,
                redPackBean.amount.toString()
            ).toString(),
            redPackBean.amount.toString(),
            ivRedPocketPosition,
            1.0f
        )
        MainThreadRunner.postDelayed({
            fragment.showNewUserTip(true)
        }, 1000)
        MainThreadRunner.postDelayed({
            fragment.doubleItRedEnvelopeView?.visibility = View.INVISIBLE
        }, 3000)
    }
}
