/*
 * Routes a new-user red-pocket result by source. Source 8 runs the fragment's guide check, and any
 * other source shows the new-user tip directly.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil

class NewUserRedPocketCallback(private val fragment: DramaMainFragment) : Function1<Int, Unit> {

    override fun invoke(source: Int) {
        if (UserUtil.isSource8(source)) {
            fragment.checkShowGuide()
        } else {
            fragment.showNewUserTip(true)
        }
    }
}
