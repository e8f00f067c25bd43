package com.syvetor.drama.play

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
}
