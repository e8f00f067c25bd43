/*
 * Sets the top margin of ivArrow and topDramaEpisode to dp62 when showBtn is true and status is 2,
 * otherwise to dp16.
 */
package com.syvetor.drama.play.csj

import android.widget.FrameLayout
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ViewCreatedToggle(
    private val fragment: CSJDramaPlayFragment
) : Lambda<Unit>(2), Function2<Boolean, Int, Unit> {

    override fun invoke(showBtn: Boolean, status: Int) {
        // Kept in an IntRef so both posted lambdas read the same value.
        val margin = Ref.IntRef()
        margin.element = fragment.dp16
        if (showBtn && status == 2) {
            margin.element = fragment.dp62
        }
        fragment.ivArrow?.let {
            // Posting defers the change to the view's message queue; the cast needs a FrameLayout
            // parent.
            it.post {
                (it.layoutParams as FrameLayout.LayoutParams).topMargin = margin.element
                it.requestLayout()
            }
        }
        fragment.topDramaEpisode?.let {
            it.post {
                (it.layoutParams as FrameLayout.LayoutParams).topMargin = margin.element
                it.requestLayout()
            }
        }
    }

}
