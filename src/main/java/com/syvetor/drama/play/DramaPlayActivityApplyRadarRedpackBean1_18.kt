/*
 * Records a trackAdEcpm9 event from a ValidCache, sending the activity's drama item, module name,
 * module order and search keywords plus the cache's amount.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import unnamed.DramaTrackUtils

internal class DramaPlayActivityApplyRadarRedpackBean1_18(
    private val activity: DramaPlayActivity
) : Function1<ValidCache, Unit> {
    override fun invoke(it: ValidCache) {
        DramaTrackUtils.trackAdEcpm9(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            it.amount,
        )
    }
}
