/*
 * Fills the owner's item list according to the source type and then loads the page. Source type 1
 * requests drama details asynchronously and leaves the list update and page load to
 * DramaListCallback. Every other type converts the owner's current items in place.
 */
package com.syvetor.drama.view

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil

internal class RequestDataCallback(
    private val recommendDramaConfigIds: MutableList<String>,
    private val owner: NewUserTipView,
) : (Int) -> Unit {
    override fun invoke(sourceType: Int) {
        if (sourceType == 1) {
            DataCenter.getInstance().requestDramaDetail(
                recommendDramaConfigIds,
                DramaListCallback(recommendDramaConfigIds, owner, sourceType),
            )
            // Returning here stops the page from loading a second time, since the detail callback
            // loads it itself.
            return
        }

        val items = DramaUtil.instance.toDramaItems(sourceType, owner.currentItems())
        // An empty conversion leaves the existing items untouched, and the page still loads with
        // them.
        if (items.isNotEmpty()) {
            owner.itemList().clear()
            owner.itemList().addAll(items)
        }
        loadPage(owner, sourceType, owner.currentItems())
    }
}
