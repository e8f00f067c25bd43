/*
 * Each call looks up cover_bg_v inside the held item view again, with nothing cached.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import com.syvetor.drama.R

class CoverBgVFinder(private val itemView: View) : () -> View {

    override fun invoke(): View {
        return itemView.findViewById(R.id.cover_bg_v)
    }
}
