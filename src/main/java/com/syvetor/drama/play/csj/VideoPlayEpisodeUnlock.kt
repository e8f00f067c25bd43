/*
 * Unlock callback: records the current episode in the fragment's hasUnLockList, clears the locked
 * flag of the episode named by dramaItem.remark, tracks, and reports progress for current.
 */
package com.syvetor.drama.play.csj

import kotlin.jvm.internal.Lambda
import unnamed.DramaItem
import unnamed.DramaTrackUtils

class VideoPlayEpisodeUnlock(
    private val fragment: CSJDramaPlayFragment,
    private val dramaItem: DramaItem,
    private val current: Int
) : Lambda<Unit>(1), Function1<Int, Unit> {

    override fun invoke(p1: Int) {
        fragment.hasUnLockList.add(dramaItem.getEpisode(current))
        // 同步短剧上的解锁状态
        dramaItem.remark?.let {
            // The episode unlocked here is found from remark, not from current.
            dramaItem.getEpisode(it.toInt())?.locked = false
        }
        DramaTrackUtils.trackStateSimple3(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords
        )
        fragment.dramaPlayCallBack?.onProgressUpdated(current)
    }

}
