/*
 * Replaces the owner's item list with a received drama list, then loads the page for the stored
 * source type using the owner's current items.
 */
package com.syvetor.drama.view

import unnamed.DramaItem

internal class DramaListApplier(
    private val owner: NewUserTipView,
    private val sourceType: Int,
) : (List<DramaItem>) -> Unit {
    override fun invoke(result: List<DramaItem>) {
        owner.itemList().clear()
        owner.itemList().addAll(result)
        loadPage(owner, sourceType, owner.currentItems())
    }
}
