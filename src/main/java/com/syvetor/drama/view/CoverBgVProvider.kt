/*
 * Looks up the cover_bg_v view inside the held item view on every call.
 */
package com.syvetor.drama.view

import android.view.View

internal class CoverBgVProvider(private val itemView: View) : () -> View {
    override fun invoke(): View = itemView.findViewById(com.syvetor.drama.R.id.cover_bg_v)
}
