/*
 * A ScrollView that acts as a nested scrolling parent for a scrolling list inside the list
 * container view, so the header above it and the list scroll as one surface. onMeasure makes the
 * container exactly as tall as this view. The nested callbacks then split each drag: forward drags
 * scroll this view first until it hits its end, and backward drags that the list leaves
 * unconsumed, once the list is at its start, scroll this view back. A flag set on the way forward
 * and cleared on the way back toggles the tab row background. Touches above the container are
 * intercepted so the header drags this view directly.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ScrollView

import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper

import com.google.android.material.tabs.TabLayout
import com.syvetor.drama.R

import kotlin.jvm.JvmOverloads

import unnamed.DimenUtils
import unnamed.StringDecryptor

class HomeNestedScrollViewB @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), NestedScrollingParent3 {
    val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Reused buffer for getLocationInWindow, so reading the position allocates nothing.
     */
    private val tabOutLocation = IntArray(2)

    private var dramaTotalListLl: View? = null
    private var dramaTabLayout: TabLayout? = null
    private var dramaTabLayoutHeight = 0
    private var dramaTabLl: View? = null
    /**
     * Pixel offset from the window top; tab position checks compare against it.
     */
    private var mTopMargin = DimenUtils.getPixelSize(R.dimen.gz_dp_88)

    private var scaledTouchSlop = 0
    private var mDownX = 0
    private var mDownY = 0
    private var isInSameEvent = false

    private var isTabOnTheTop = false

    /**
     * Created lazily by the getter below and then kept for the view's lifetime.
     */
    private var mScrollingParentHelper: NestedScrollingParentHelper? = null

    private val scrollingParentHelper: NestedScrollingParentHelper?
        get() {
            if (mScrollingParentHelper == null) {
                mScrollingParentHelper = NestedScrollingParentHelper(this)
            }
            return mScrollingParentHelper
        }
    private val tabCanScrollY: Int
        get() = Math.max(tabTopToWindow - mTopMargin, 0)
    private val tabTopToWindow: Int
        get() {
            var tabTop = 0
            dramaTotalListLl?.run {
                getLocationInWindow(tabOutLocation)
                var key = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                key += tabOutLocation[1]
                tabTop = tabOutLocation[1]
            }
            return tabTop
        }
    private val isTabScrolledTop: Boolean
        get() = dramaTotalListLl != null && tabTopToWindow <= mTopMargin

    /**
     * Scrolls this view and reports what actually moved, since ScrollView clamps scrollBy to its
     * range; e.g. scrollY 90, max 100, dy 30 ends at 100 and adds 10 to consumed[1]. A null array
     * only skips the bookkeeping.
     */
    private fun onNestedScrollInternal(dy: Int, consumed: IntArray?): Int {
        val lastScrollY = scrollY
        scrollBy(0, dy)
        val scrollY = scrollY
        val dyConsumed = scrollY - lastScrollY
        consumed?.run {
            consumed[1] += dyConsumed
        }
        return dyConsumed
    }

    private fun setTabOnTheTop(onTheTop: Boolean) {
        // Acts only on a real change, so repeated calls with the same value leave the background
        // alone.
        if (isTabOnTheTop != onTheTop) {
            isTabOnTheTop = onTheTop
            var key = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            key += isTabOnTheTop
            if (onTheTop) {
                dramaTabLl?.setBackgroundResource(R.drawable.drama_tab_on_top_bg)
            } else {
                dramaTabLl?.run {
                    background = null
                }
            }
        }
    }

    private fun viewCanScrollDown(view: View): Boolean {
        // Direction -1: true while the view can still scroll toward its start.
        return view.canScrollVertically(-1)
    }

    private fun viewCanScrollUp(view: View): Boolean {
        return view.canScrollVertically(1)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        dramaTotalListLl = findViewById(R.id.drama_total_list_ll)
        dramaTabLayout = findViewById(R.id.drama_tab_layout)
        dramaTabLl = findViewById(R.id.drama_tab_ll)
    }

    /**
     * Decides at most once per gesture: DOWN resets the flag, and only the first MOVE after it is
     * examined; later moves return false.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var intercept = false
        ev?.run {
            val x = ev.x.toInt()
            val y = ev.y.toInt()
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mDownY = y
                    mDownX = x
                    isInSameEvent = false
                    // Lets ScrollView record its own down state; its return value is ignored, so
                    // DOWN is never intercepted.
                    super.onInterceptTouchEvent(ev)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isInSameEvent) {
                        // Only a mainly vertical move is considered for interception
                        if (Math.abs(y - mDownY) > Math.abs(x - mDownX)) {
                            dramaTotalListLl?.run {
                                val parentScrollY = this@HomeNestedScrollViewB.scrollY
                                var key = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                key += parentScrollY
                                key += StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                key += y
                                key += StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                key += top
                                // Converts the touch to content coordinates by adding scrollY;
                                // e.g. scrollY 100, y 150, container top 400 gives 250 < 400, so
                                // the finger is on the header and the gesture is taken.
                                if (parentScrollY + y < top) {
                                    intercept = true
                                }
                            }
                        }
                        isInSameEvent = true
                    }
                }
                MotionEvent.ACTION_UP -> isInSameEvent = false
            }
        }
        return intercept
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        dramaTotalListLl?.run {
            val parentHeight = this@HomeNestedScrollViewB.measuredHeight
            var p = layoutParams
            // Layout params are reassigned only on a change, so the relayout this requests cannot
            // repeat on every measure pass.
            if (p.height != parentHeight) {
                p.height = parentHeight
                layoutParams = p
                var key = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                key += parentHeight
            }
        }

        dramaTabLayout?.run {
            dramaTabLayoutHeight = measuredHeight
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * nstedScrollChild 在竖直方向往上滚
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Without the container nothing is pre-consumed and the child scrolls alone.
        if (dramaTotalListLl == null) return
        if (isScrollUp(dy)) {
            val dyProvided = onNestedScrollInternal(dy, consumed)
            // Nothing consumed means this view is already at its end, so from here the list
            // scrolls and the tab row counts as on top.
            if (dyProvided <= 0) {
                setTabOnTheTop(true)
            }
        }
    }

    /**
     * 当滑动距离不为零，还没被父控件消耗的时候，即nestedScroll Child 当滑动到底后
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        if (isScrollDown(dyUnconsumed)) {
            // Scrolls this view back only once the list itself has reached its start.
            if (!viewCanScrollDown(target)) {
                onNestedScrollInternal(dyUnconsumed, consumed)
                setTabOnTheTop(false)
            }
        }
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Flings are left to the child; this view neither consumes nor reacts to them.
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts every axis and every touch or fling type, so each nested scroll from any child
        // reaches this view.
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        scrollingParentHelper?.run {
            onNestedScrollAccepted(child, target, axes, type)
        }
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        scrollingParentHelper?.run {
            onStopNestedScroll(target, type)
        }
    }

    private fun isScrollDown(dy: Int): Boolean {
        return dy < 0
    }

    private fun isScrollUp(dy: Int): Boolean {
        return dy > 0
    }

    init {
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Nested scroll progress is handled only by the overload with a consumed array; events
     * arriving here are ignored.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
    }
}
