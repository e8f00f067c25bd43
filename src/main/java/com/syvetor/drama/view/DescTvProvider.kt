/*
 * Supplies the desc_tv TextView from the held item view, looked up anew on each invocation.
 */
package com.syvetor.drama.view

import android.view.View
import android.widget.TextView

internal class DescTvProvider(private val itemView: View) : () -> TextView {
    override fun invoke(): TextView = itemView.findViewById(com.syvetor.drama.R.id.desc_tv)
}
