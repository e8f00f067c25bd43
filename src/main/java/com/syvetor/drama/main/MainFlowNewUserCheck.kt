/*
 * Asks UserUtil whether the user is new only when the flag is false, and hands the answer to
 * MainFlowBuyPageCallback.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil

class MainFlowNewUserCheck(private val presenter: DramaMainPresenter) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (!p1) UserUtil.isNewUser(MainFlowBuyPageCallback(presenter = presenter))
    }
}
