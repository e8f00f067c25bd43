/*
 * Subclasses RecyclerView and overrides the nested-scrolling dispatch methods, the
 * nested-scrolling enable flag and touch interception. Every override passes its arguments
 * straight to the RecyclerView implementation and returns that result unchanged, so nested
 * scrolling with parent views works as in a plain RecyclerView. Around each super call the code
 * builds strings from StringDecryptor.decrypt output joined with the arguments or results.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.drama.R
import unnamed.DimenUtils
import unnamed.StringDecryptor

/**
 * 嵌套滚动相关回调均交给 RecyclerView 原有实现处理
 */
class NestedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :

    RecyclerView(context, attrs, defStyleAttr) {
    val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Pixel size that DimenUtils.getPixelSize gives for the gz_dp_84 dimension resource, read once
     * when the view is constructed.
     */
    private var minTop = DimenUtils.getPixelSize(R.dimen.gz_dp_84)

    /**
     * Offers a fling to nested-scrolling parents after this view; consumed tells them whether the
     * RecyclerView itself flung.
     */
    override fun dispatchNestedFling(
        velocityX: Float, velocityY: Float, consumed: Boolean
    ): Boolean {
        return super.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    /**
     * Gives parents the first chance at a fling; a true result from super means a parent took it.
     */
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return super.dispatchNestedPreFling(velocityX, velocityY)
    }

    /**
     * dx and dy are the distances RecyclerView is about to scroll; type is ViewCompat.TYPE_TOUCH
     * for finger drags or TYPE_NON_TOUCH for fling-driven scrolling.
     */
    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        var dxD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+dx
        var dyD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+ dy
        var typeD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+ type

        var xConsumed =  ""
        var yConsumed =  ""
        // consumed is read before the super call, so these strings hold the array's values on
        // entry, not what parents write into it; a null array leaves both empty. Index 0 is the x
        // slot and 1 the y slot of the two-element array.
        consumed?.let {
            xConsumed =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it[0]
            yConsumed =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it[1]
        }

        // Parents write what they take into consumed here and RecyclerView scrolls only the rest,
        // e.g. dy 30 with a parent taking 20 leaves 10 for the list.
        val nestedPreScroll = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

        val nestedPreScrollD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + nestedPreScroll


        return nestedPreScroll
    }

    /**
     * Overload without a type argument; the RecyclerView implementation treats it as a
     * touch-driven scroll.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        var dxConsumedD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+dxConsumed
        var dyConsumedD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+dyConsumed

        var dxUnconsumedD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+dxUnconsumed
        var dyUnconsumedD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+dyUnconsumed

        // Reports what this view scrolled and what it left over, so a parent can take the
        // unconsumed part.
        val nestedScroll = super.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow
        )

        val dispatchNestedScrollD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + nestedScroll

        return nestedScroll
    }

    /**
     * Returns the flag that setNestedScrollingEnabled stores; while it is false the dispatch calls
     * reach no parent.
     */
    override fun isNestedScrollingEnabled(): Boolean {
        val nestedScrollingEnabled = super.isNestedScrollingEnabled()

        val nestedScrollingEnabledD =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + nestedScrollingEnabled


        return nestedScrollingEnabled
    }

    /**
     * Interception is decided by super before the action is inspected; DOWN, MOVE and UP only read
     * that result, other actions such as CANCEL match no branch, and a null event skips the block.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val onInterceptTouchEvent = super.onInterceptTouchEvent(event)
        event?.let {
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val motionEvent =
                         StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + onInterceptTouchEvent
                }

                MotionEvent.ACTION_MOVE -> {
                    val logI =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + onInterceptTouchEvent
                }

                MotionEvent.ACTION_UP -> {
                    val logI =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + onInterceptTouchEvent
                }
            }
        }
        return onInterceptTouchEvent
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        val logI =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + enabled
        super.setNestedScrollingEnabled(enabled)
    }

    /**
     * axes is a bit mask of ViewCompat.SCROLL_AXIS_HORIZONTAL and SCROLL_AXIS_VERTICAL; true means
     * a parent accepted the nested scroll, and later dispatch calls go to that parent.
     */
    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        val nestedScroll = super.startNestedScroll(axes, type)

        val logI =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + axes +  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + type + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + nestedScroll

        return nestedScroll
    }

    /**
     * Type-aware overload with the same forwarding as the one above; type picks the touch or
     * non-touch nested scroll.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        val dxC =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dxConsumed
        val dyC =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +  dyConsumed
        val dxU =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+ dxUnconsumed
        val dyU =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dyUnconsumed
        val offW =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + type
        val nestedScroll = super.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type
        )
        val logI =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + nestedScroll

        return nestedScroll

    }
}
