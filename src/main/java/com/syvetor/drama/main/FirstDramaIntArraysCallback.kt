/*
 * On each call, checks withdraw-guide test-group membership and passes the answer to a
 * click-tracking callback for this drama.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil
import unnamed.DramaItem

class FirstDramaIntArraysCallback(private val firstDrama: DramaItem) : Function2<IntArray?, IntArray?, Unit> {
    override fun invoke(a: IntArray?, b: IntArray?) {
        UserUtil.isWithdrawGuideTestGroup(FirstDramaClickCallback(firstDrama))
    }

}
