/*
 * Turns a two-argument status callback into a boolean answer. Status 2 reports false at once; any
 * other status asks UserUtil.isNewUser and relays its answer through NewUserTipResultListener.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil

class NewUserTipStatusListener(
    private val callback: ((Boolean) -> Unit)?
) : (Boolean, Int) -> Unit {

    override fun invoke(showing: Boolean, status: Int) {
        // The showing flag is never read, so only status decides the branch.
        if (status == 2) {
            callback?.invoke(false)
        } else {
            UserUtil.isNewUser(NewUserTipResultListener(callback))
        }
    }
}
