/*
 * Passes the added amount to the view's balance-text callback, even when it is null. Only a
 * non-null amount triggers a balance-info request. The done callback then always runs, right after
 * the request is issued.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

class ClickDoubleStringCallback(
        private val view: DoubleItRedEnvelopeView,
        private val ivRedPocketPosition: IntArray
): (String?) -> Unit {
    override fun invoke(addBalance: String?) {
        view.getOnBalanceTextCallback()?.invoke(addBalance)

        addBalance?.let {
            DataCenter.getInstance()
                    .getBalanceInfo(ClickDoubleBalanceCallback(view, addBalance, ivRedPocketPosition))
        }

        view.getOnDoneCallback()?.invoke()
    }
}
