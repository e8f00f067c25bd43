package com.syvetor.basis.base.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws a [dividerHeight]-thick line of [dividerColor] after every item but the last, inset by the margins. */
class RecycleViewDivider(
    context: Context,
    private val orientation: Int,
    private val dividerHeight: Int,
    private val marginStart: Int,
    private val marginEnd: Int,
    dividerColor: Int
) : RecyclerView.ItemDecoration() {

    constructor(context: Context, orientation: Int, dividerHeight: Int, dividerColor: Int) :
            this(context, orientation, dividerHeight, 0, 0, dividerColor)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) return
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, dividerHeight) else outRect.set(0, 0, dividerHeight, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom.toFloat()
                c.drawRect((parent.paddingLeft + marginStart).toFloat(), top,
                    (parent.width - parent.paddingRight - marginEnd).toFloat(), top + dividerHeight, paint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, (parent.paddingTop + marginStart).toFloat(),
                    left + dividerHeight, (parent.height - parent.paddingBottom - marginEnd).toFloat(), paint)
            }
        }
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        return parent.getChildAdapterPosition(view) == count - 1
    }
}
