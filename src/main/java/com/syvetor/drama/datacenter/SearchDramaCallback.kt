/*
 * Filters drama items by title and hands the matches to a callback on the main thread. invoke
 * keeps each item whose dpDrama is present and whose title contains dramaName, appending it to
 * dramaItemResult, then posts delivery of that list.
 */
package com.syvetor.drama.datacenter

import kotlin.jvm.internal.Lambda
import unnamed.DramaItem
import unnamed.MainThreadRunner

/**
 * 搜索剧回调
 */
class SearchDramaCallback : Lambda<Unit>, Function1<List<DramaItem>, Unit> {
    
    constructor(dramaName: String, dramaItemResult: MutableList<DramaItem>, callback: Function1<List<DramaItem>, Unit>) : super(1) {
        this.dramaName = dramaName
        this.dramaItemResult = dramaItemResult
        this.callback = callback
    }
    
    val dramaName: String
    val dramaItemResult: MutableList<DramaItem>
    val callback: Function1<List<DramaItem>, Unit>
    
    companion object {
        private fun deliverSearchResult(callback: Function1<List<DramaItem>, Unit>, dramaItemResult: MutableList<DramaItem>) {
            callback.invoke(dramaItemResult)
        }
    }
    
    override fun invoke(dramaItems: List<DramaItem>) {
        val dramaName = dramaName
        val dramaItemResult = dramaItemResult
        // Matching is a case-sensitive substring test, and items without dpDrama are skipped.
        for (item in dramaItems) {
            val dramaDetail = item.dpDrama
            if (dramaDetail != null) {
                val title = dramaDetail.title
                if (title.contains(dramaName)) {
                    // Results go into the list passed to the constructor, so anything already in
                    // it stays and repeated calls keep adding.
                    dramaItemResult.add(item)
                }
            }
        }
        val callback = callback
        // The callback receives that same mutable list object rather than a copy.
        MainThreadRunner.post {
            deliverSearchResult(callback, dramaItemResult)
        }
    }
}
