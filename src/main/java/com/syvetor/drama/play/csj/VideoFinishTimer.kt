/*
 * Takes a playback fraction and schedules a one-shot finished-viewing report after a delay derived
 * from it, replacing any report posted earlier. When the delay runs out, page data is requested
 * for the episode, and on success that episode is marked finished and its viewing time tracked.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DataCenter
import kotlin.jvm.internal.Lambda
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.MainThreadRunner

class VideoFinishTimer(
    private val fragment: CSJDramaPlayFragment,
    private val videoDuration: Int,
    private val dramaItem: DramaItem,
    private val current: Int
) : Lambda<Unit>(1), Function1<Double, Unit> {

    override fun invoke(p1: Double) {
        // For example, p1 0.5 and videoDuration 120 give 60000; with cumulativeViewsMiss 5000 the
        // result is 55000, used below as the post delay.
        fragment.currentViewFinishEpisode = (((p1 * videoDuration) * 1000).toLong()) - fragment.cumulativeViewsMiss
        // Integer division drops the remainder, so 55000 becomes 55.
        val viewFinishTime: Long = fragment.currentViewFinishEpisode!! / 1000
        // Cancelling the earlier runnable leaves only the latest delay pending.
        fragment.viewDramaFinishRunnable?.let {
            MainThreadRunner.removeCallbacks(it)
        }
        fragment.currentViewFinishEpisode?.let {
            fragment.viewDramaFinishRunnable = Runnable {
                // Nothing runs if dpDrama is null; onSuccess indexes episodes with current - 1, so
                // current is 1-based and 0 would throw.
                dramaItem.dpDrama?.let { dp ->
                    DataCenter.getInstance().requestPageData(
                        item = dramaItem,
                        dramaId = dp.dramaId,
                        episodeIndex = current,
                        pageSize = 2,
                        from = dp.title,
                        scene = dp.type,
                        sourceType = 1,
                        onSuccess = {
                            dramaItem.episodes[current - 1].finished = true

                            DramaTrackUtils.trackViewTime4(
                                dramaItem,
                                fragment.moduleName,
                                fragment.moduleOrder,
                                fragment.searchKeywords,
                                viewFinishTime
                            )
                        },
                        onFail = { _ ->
                        }
                    )
                }
            }
            MainThreadRunner.postDelayed(fragment.viewDramaFinishRunnable, it)
        }
    }

}
