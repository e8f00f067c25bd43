/*
 * Writes the given expire time into the fragment's stayDialog and does nothing while that dialog
 * is null.
 */
package com.syvetor.drama.innerbuy

import kotlin.jvm.functions.Function1

class DramaInnerBuyFragmentBSetUpGoodsRecyclerViewOnBindViewHolderStayDialog(
    val fragment: DramaInnerBuyFragmentB,

): Function1<String,Unit> {
    override fun invoke(expireTime: String) {
         fragment.stayDialog?.expireTime = expireTime
    }
}
