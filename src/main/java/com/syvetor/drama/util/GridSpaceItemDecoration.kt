package com.syvetor.drama.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：行间距、列间距，以及左右两侧的外边距
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val rowSpacing: Int,
    private val columnSpacing: Int,
    private val leftEdge: Int,
    private val rightEdge: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // 每列的左右偏移之和相同，各列宽度一致
        val total = leftEdge + rightEdge + columnSpacing * (spanCount - 1)
        val perItem = total / spanCount
        outRect.left = leftEdge + column * columnSpacing - column * perItem
        outRect.right = perItem - outRect.left
        if (position >= spanCount) {
            outRect.top = rowSpacing
        }
    }
}
