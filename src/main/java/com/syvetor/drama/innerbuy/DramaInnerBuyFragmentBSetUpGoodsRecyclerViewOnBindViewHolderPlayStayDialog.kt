/*
 * Writes the given expire time into the fragment's dramaInnerPlayStayDialog and does nothing while
 * that dialog is null.
 */
package com.syvetor.drama.innerbuy

import kotlin.jvm.functions.Function1

class DramaInnerBuyFragmentBSetUpGoodsRecyclerViewOnBindViewHolderPlayStayDialog(
    val fragment: DramaInnerBuyFragmentB,

): Function1<String,Unit> {
    override fun invoke(expireTime: String) {
         fragment.dramaInnerPlayStayDialog?.expireTime = expireTime
    }
}
