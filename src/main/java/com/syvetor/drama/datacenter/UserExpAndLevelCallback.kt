/*
 * Ignores the success flag and passes getServerTime and getAwardStatus from DataCenter to
 * callback, in that order.
 */
package com.syvetor.drama.datacenter

class UserExpAndLevelCallback(
    val callback: (Long, Int) -> Unit, val center: DataCenter
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        callback.invoke(center.getServerTime(), center.getAwardStatus())
    }

}
