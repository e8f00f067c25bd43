package com.syvetor.basis.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spacing along a list: [start] before the first item, [between] between items, [end] after the last one. */
class SpaceItemDecoration(private val start: Int, private val between: Int, private val end: Int) :
    RecyclerView.ItemDecoration() {

    constructor(between: Int) : this(0, between, 0)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val before = if (position == 0) start else between
        val after = if (position == count - 1) end else 0
        val lm = parent.layoutManager
        if (lm is LinearLayoutManager && lm.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }
}
