/*
 * Passes the amount to the info callback, then, if the amount is non-null, fetches balance info
 * for BalanceInfoCallback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

class ShowBalanceCallback(private val view: RadarRedPacketsView) : (String?) -> Unit {
    override fun invoke(dollars: String?) {
        view.infoCallback?.invoke(dollars)
        // A null amount skips the fetch, so no reward float is shown.
        dollars?.let {
            DataCenter.getInstance().getBalanceInfo(
                BalanceInfoCallback(
                    view, dollars
                )
            )
        }
    }
}
