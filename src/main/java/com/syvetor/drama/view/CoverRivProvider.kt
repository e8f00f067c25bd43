/*
 * Returns the cover_riv RoundImageView from the held item view, doing a fresh lookup each time it
 * is invoked.
 */
package com.syvetor.drama.view

import android.view.View
import com.syvetor.basis.widget.RoundImageView

internal class CoverRivProvider(private val itemView: View) : () -> RoundImageView {
    override fun invoke(): RoundImageView = itemView.findViewById(com.syvetor.drama.R.id.cover_riv)
}
