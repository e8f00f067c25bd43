/*
 * Returns the cover_bg_v View from a drama row's itemView, running findViewById again on each
 * invoke.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import com.syvetor.drama.R
import kotlin.jvm.functions.Function0

class DramaInnerBuyFragmentBInnerBuyDramaHolderCoverBgV(
    val itemView: View
): Function0<View> {
    override fun invoke(): View {
         return itemView.findViewById(R.id.cover_bg_v)
    }
}
