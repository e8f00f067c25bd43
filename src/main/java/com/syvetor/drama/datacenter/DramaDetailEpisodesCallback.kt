/*
 * Builds the episode list of each requested drama on a background thread and posts the updated
 * items to the main thread. For each id found in the given list, episodes 1 to totalEpisodes start
 * in a sorted set with flag true. Unlock entries and the indexUnlock count then put in flag-false
 * episodes. Finish entries mark episodes by position, and each item goes through
 * DataCenter.updateItem before it is collected.
 */
package com.syvetor.drama.datacenter

import java.util.ArrayList
import java.util.TreeSet

import unnamed.BackgroundExecutor
import unnamed.DramaItem
import unnamed.MainThreadRunner

class DramaDetailEpisodesCallback(
    private val dramaId: List<String>,
    private val center: DataCenter,
    private val successCallback: (List<DramaItem>) -> Unit
) : (List<DramaItem>) -> Unit {

    override fun invoke(list: List<DramaItem>) {
        BackgroundExecutor.getInstance().execute {
            val results = mutableListOf<DramaItem>()
            for (id in dramaId) {
                val item = DataCenter.findItem(center, id, list)
                item ?: continue
                val drama = item.dpDrama ?: continue
                val list = TreeSet<DramaItem.Episode>()
                val totalEpisodes = drama.totalEpisodes
                // A totalEpisodes of zero or less makes this range empty, so the set starts with
                // no episodes.
                for (i in 1..totalEpisodes) {
                    list.add(DramaItem.Episode.create(i, true))
                }
                val list2 = TreeSet<DramaItem.Episode>()
                item.unlockEpisodes?.let {
                    for (s in it) {
                        // Each entry is either a single episode number or a range "start..end"
                        val list3 = s.split(*arrayOf<String>())
                        if (list3.isEmpty()) {
                            continue
                        }
                        // A part that is not an integer throws NumberFormatException, which the
                        // empty catch swallows, so only that entry is skipped.
                        try {
                            if (list3.size > 1) {
                                val parseInt = list3[0].toInt()
                                val parseInt2 = list3[1].toInt()
                                // A reversed pair such as 5 and 3 adds nothing.
                                if (parseInt <= parseInt2) {
                                    for (i in parseInt..parseInt2) {
                                        list2.add(DramaItem.Episode.create(i, false))
                                    }
                                }
                            } else {
                                list2.add(DramaItem.Episode.create(list3[0].toInt(), false))
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
                val indexUnlock = item.indexUnlock
                // An indexUnlock of 3 adds episodes 1, 2 and 3 with flag false, and a value of 0
                // or less adds none.
                for (i in 1..indexUnlock) {
                    list2.add(DramaItem.Episode.create(i, false))
                }
                // Replace the locked entries with their unlocked counterparts
                list.removeAll(list2)
                list.addAll(list2)
                // The list keeps the set's ascending order, and the finish marking below reads
                // episode n at index n - 1.
                val arrayList = ArrayList<DramaItem.Episode>()
                arrayList.addAll(list)
                item.episodes = arrayList
                item.finishEpisodes?.let {
                    for (s in it) {
                        val list5 = s.split(*arrayOf<String>())
                        if (list5.isEmpty()) {
                            continue
                        }
                        try {
                            if (list5.size > 1) {
                                val parseInt3 = list5[0].toInt()
                                val parseInt4 = list5[1].toInt()
                                if (parseInt3 <= parseInt4) {
                                    for (i in parseInt3..parseInt4) {
                                        item.episodes[i - 1].finished = true
                                    }
                                }
                            } else {
                                // A number outside the list throws IndexOutOfBoundsException,
                                // which is caught, so that entry is skipped.
                                item.episodes[list5[0].toInt() - 1].finished = true
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
                DataCenter.updateItem(center, item)
                results.add(item)
            }
            // Items arrive in dramaId order. Ids with no match or no dpDrama are left out, so the
            // callback may get fewer items than ids, or none.
            MainThreadRunner.post {
                successCallback.invoke(results)
            }
        }
    }
}
