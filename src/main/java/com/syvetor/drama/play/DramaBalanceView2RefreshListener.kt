/*
 * Ignores the received bind info, even when it is null, and refreshes the given DramaBalanceView2.
 */
package com.syvetor.drama.play

import unnamed.UserBindInfo

class DramaBalanceView2RefreshListener(private val dramaBalanceView2: DramaBalanceView2) :
    (UserBindInfo?) -> Unit {
    override fun invoke(userBindInfo: UserBindInfo?) {
        dramaBalanceView2.refresh()
    }
}
