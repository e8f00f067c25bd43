/*
 * Ignores the success flag and passes DataCenter's getRetryCount value to callback.
 */
package com.syvetor.drama.datacenter

class LotteryWithdrawVersionCallback(
    val callback: (Int) -> Unit,
    val center: DataCenter
) : (Boolean) ->Unit {

    override fun invoke(success: Boolean) {
        callback.invoke(center.getRetryCount())
    }

}
