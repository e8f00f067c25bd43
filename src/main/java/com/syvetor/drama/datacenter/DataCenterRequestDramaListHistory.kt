/*
 * Merges stored viewing history into a given drama list on a background thread and returns at most
 * eight matched items on the main thread. History entries are walked in the order
 * DataCenter.getDramaHistory gives them, and each item DataCenter.findItem matches has its
 * progress fields overwritten from the entry. Entries with no match are skipped. The callback is
 * posted even when the history is null, and then it gets an empty list.
 */
package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.DramaItem
import unnamed.MainThreadRunner

class DataCenterRequestDramaListHistory(
    private val center: DataCenter,
    private val callback: (List<DramaItem>) -> Unit
) : (List<DramaItem>) -> Unit {

    override fun invoke(list: List<DramaItem>) {
        BackgroundExecutor.getInstance().execute {
            val resultList = mutableListOf<DramaItem>()
            val history = DataCenter.getDramaHistory(center)
            history?.let {
                for (dpHistory in it) {
                    val dramaId = dpHistory.id
                    val item = DataCenter.findItem(center, dramaId, list)
                    if (item != null) {
                        val lastViewNo = dpHistory.lastViewNo
                        item.dpDrama.currentEpisode = lastViewNo
                        item.lastViewNo = lastViewNo
                        item.lastViewTime = dpHistory.lastViewTime
                        item.unlockEpisodes = dpHistory.unLockEpisodes
                        item.finishEpisodes = dpHistory.finishEpisodes
                        item.viewOrder = dpHistory.viewOrder
                        resultList.add(item)
                    }
                    // Only the 8 most recent entries are returned
                    if (resultList.size >= 8) {
                        // The limit is checked after every entry, so unmatched entries never count
                        // toward it; with three matches in fifty entries, all fifty are scanned.
                        break
                    }
                }
            }
            MainThreadRunner.post {
                callback.invoke(resultList)
            }
        }
    }
}
