/*
 * Handles a drama detail result for a set of recommended config ids. If the result covers every
 * requested id, it becomes the owner's item list and the page loads. Otherwise the missing entries
 * are fetched by index and applied afterwards by DramaListApplier.
 */
package com.syvetor.drama.view

import com.syvetor.drama.util.DramaUtil
import unnamed.DramaItem

internal class DramaListCallback(
    private val recommendDramaConfigIds: MutableList<String>,
    private val owner: NewUserTipView,
    private val sourceType: Int,
) : (List<DramaItem>?) -> Unit {
    override fun invoke(dramaList: List<DramaItem>?) {
        // A null, empty or shorter list, for example 3 ids but 2 items, goes to the index fetch,
        // which gets an empty list when the result was null.
        if (dramaList == null || dramaList.isEmpty() || recommendDramaConfigIds.size > dramaList.size) {
            DramaUtil.instance.fetchUpDpDramaByIndex(
                recommendDramaConfigIds,
                dramaList ?: emptyList(),
                DramaListApplier(owner, sourceType),
            )
        } else {
            owner.itemList().clear()
            owner.itemList().addAll(dramaList)
            loadPage(owner, sourceType, owner.currentItems())
        }
    }
}
