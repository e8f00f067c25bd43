/*
 * Decides whether an ad is needed for a source type and hands the answer to the stored callback.
 */
package com.syvetor.drama.view

import com.syvetor.drama.util.UserUtil

internal class NeedAdChecker(private val callback: (Boolean) -> Unit) : (Int) -> Unit {
    override fun invoke(sourceType: Int) {
        val userUtil = UserUtil.instance
        // An ad is needed only when the source type matches none of the seven source checks, so
        // any single match yields false.
        val need = !userUtil.isSource1001(sourceType) &&
            !userUtil.isSource1003(sourceType) &&
            !userUtil.isSource1005(sourceType) &&
            !userUtil.isSource5(sourceType) &&
            !userUtil.isSource6(sourceType) &&
            !userUtil.isSource7(sourceType) &&
            !userUtil.isSource8(sourceType)
        callback.invoke(need)
    }
}
