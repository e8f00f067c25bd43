/*
 * Routes a result code to the fragment: codes accepted by UserUtil.isSource8 trigger
 * checkShowGuide, all others showNewUserTip(true).
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil

class CloseOrGoCallback(
    private val fragment: DramaMainFragment,
) : (Int) -> Unit {

    override fun invoke(resultCode: Int) {
        if (UserUtil.isSource8(resultCode)) {
            fragment.checkShowGuide()
        } else {
            fragment.showNewUserTip(true)
        }
    }
}
