/*
 * Scales ViewPager2 pages by their offset from the current page. The current page (position 0) is
 * full size, and neighbours shrink linearly to 0.7 at one page away and stay at 0.7 further out.
 * The pivot moves to the edge nearest the center, so a shrinking page collapses toward the current
 * one.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class InnerBuyViewPagerTransformer() : ViewPager2.PageTransformer {

    private val mMinScale = 0.7f
    private val mDefaultScale = 1.0f

    override fun transformPage(page: View, position: Float) {
        val width = page.width
        page.pivotY = (page.height / 2).toFloat()
        page.pivotX =  (width / 2).toFloat()

        if (position < -1)
        { //[-Infinity,-1)

            page.scaleX=mMinScale
            page.scaleY = mMinScale

            page.pivotX=width.toFloat()

        }
        else if (position <= 1) {  //[-1,1]
            if (position < 0) {//[-1,0)

                // Example: position -0.5 gives 0.5 * 0.3 + 0.7 = 0.85.
                val scaleFactor = (position + 1) * (1 - mMinScale) + mMinScale;

               page.scaleX= scaleFactor
               page.scaleY = scaleFactor

                page.pivotX=width.toFloat()
            } else //[0,1]
            {
                val scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale;

                page.scaleX=scaleFactor
                page.scaleY = scaleFactor
                page.pivotX=0F
            }
        } else {
            page.pivotX=0F
            page.scaleX=mMinScale
            page.scaleY = mMinScale
        }

    }
}
