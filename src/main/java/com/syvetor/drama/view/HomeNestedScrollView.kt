/*
 * Makes a ScrollView act as the nested-scrolling parent for a home page where a header sits above
 * a list container and a tab bar. Drags that begin over the header are taken by the ScrollView
 * itself, and drags over the list go to the child, which reports its scroll back through the
 * nested-scroll callbacks. When the child scrolls forward (positive dy), the parent scrolls first
 * until it can move no further, and then the tab bar gets its pinned background. When the child
 * scrolls back, the parent only takes the distance the child left over once the child has reached
 * its own top. onMeasure stretches the list container to the parent's height, so the list fills
 * the viewport once the header is gone.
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
import unnamed.DimenUtils
import unnamed.StringDecryptor
import kotlin.math.abs

/**
 * 功能模块描述：首页嵌套滚动父布局
 */
class HomeNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr), NestedScrollingParent3 {

    // 定义日志标签
    val TAG = StringDecryptor.decrypt(byteArrayOf(21, 55, 119, -21, -105, -43, -99, 26, -38, 6, -15, 80, 88, 105, 20, 76, -48, 35, 47, -114, 70, 70, 103, -34, -26, -107, -20, -90, -73, 85, 107, 49, -74, -115, 66, 94, -19, 37, -52, 2), byteArrayOf(-23, 9, -61, 40, -13, -127, -15, 99))

    // 定义滬道布局和滬道布局高度
    private var dramaTabLayout: TabLayout? = null
    private var dramaTabLayoutHeight = 0

    // 定义滚动事件相关的变量
    private var mDownX = 0
    private var mDownY = 0
    private var scaledTouchSlop = 0
    /**
     * True once the first ACTION_MOVE of a gesture has decided interception, so later moves in the
     * same gesture skip the check; ACTION_DOWN and ACTION_UP clear it.
     */
    private var isInSameEvent = false

    // 定义是否滚动到顶部
    private var isTabOnTheTop = false

    // 定义滬道列表变量
    private var dramaTotalListLl: View? = null

    // 定义滬道列表布局的位置
    private val tabOutLocation = IntArray(2)

    // 定义滚动父助手
    private var mScrollingParentHelper: NestedScrollingParentHelper? = null

    // 定义顶部间距
    private var mTopMargin = DimenUtils.getPixelSize(R.dimen.gz_dp_88)

    // 获取滚动父助手
    private fun getScrollingParentHelper(): NestedScrollingParentHelper? {
        // Created on first use and then reused, so onStopNestedScroll clears the same helper that
        // onNestedScrollAccepted filled.
        if (mScrollingParentHelper == null) {
            mScrollingParentHelper = NestedScrollingParentHelper(this)
        }
        return mScrollingParentHelper
    }

    // 获取滬道可以滚动的距离
    private fun getTabCanScrollY() = Math.max(getTabTopToWindow() - mTopMargin, 0)

    // 获取滬道顶部到窗口的距离
    private fun getTabTopToWindow(): Int {
        var distance = 0
        dramaTotalListLl?.let { dramaTotalListLl ->
            dramaTotalListLl.getLocationInWindow(tabOutLocation)
            // 日志内容（未输出）
            val logMsg = StringDecryptor.decrypt(byteArrayOf(34, 124, -110, 126, -87, -5, -82, 62, 54, 104, -51, 63, 123, 26, -47, 94, -32, 41, 79, -75, -29, -17, -29, -1), byteArrayOf(77, 0, -30, 11, -60, -106, -64, 82)) + tabOutLocation[1]
            distance = tabOutLocation[1]
        }
        return distance
    }

    // 判断滬道是否滚动到顶部
    private fun isTabScrolledTop() = dramaTotalListLl != null && getTabTopToWindow() <= mTopMargin

    // 内部方法，用于处理嵌套滚动
    private fun onNestedScrollInternal(dy: Int, consumed: IntArray?): Int {
        // scrollBy clamps to the scroll range, so the consumed amount is measured from scrollY and
        // not taken from dy. Example: scrollY 100, range ending at 110, dy 30 gives scrollY 110
        // and myConsumed 10, and consumed[1] grows by 10, leaving 20 for the child.
        val oldY = scrollY
        scrollBy(0, dy)
        val myConsumed = scrollY - oldY
        consumed?.let { it[1] += myConsumed }
        return myConsumed
    }

    // 设置滬道是否在顶部
    private fun setTabOnTheTop(onTop: Boolean) {
        // Acts only on a real change, so the repeated calls made on every scroll step do not reset
        // the background each time.
        if (isTabOnTheTop != onTop) {
            isTabOnTheTop = onTop
            // 日志内容（未输出）
            val logMsg = StringDecryptor.decrypt(byteArrayOf(-3, 78, 125, 102, -56, 57, -52, 11, -80, 11, -94, 80, -53, 38, -41, 57, -96, 35, -114, -75, -13, -86, -91, 56, 88, 122, 76, -87, -8, -38, 121, 120, 86), byteArrayOf(96, 107, 26, 55, -55, 123, -21, -97)) + isTabOnTheTop
            // The pinned background is shown only while the tab bar is held at the top, and it is
            // removed when the header scrolls back into view.
            if (onTop) {
                dramaTabLayout?.setBackgroundResource(R.drawable.drama_tab_on_top_bg)
            } else {
                dramaTabLayout?.background = null
            }
        }
    }

    // 判断视图是否可以向上滚动
    private fun viewCanScrollDown(target: View): Boolean {
        // canScrollVertically(-1) is true while the target still has content above its current
        // position, that is, while it has not yet reached its top.
        return target.canScrollVertically(-1)
    }

    // 判断视图是否可以向下滚动
    private fun viewCanScrollUp(target: View): Boolean {
        return target.canScrollVertically(1)
    }

    // 初始化视图
    init {
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    // 视图加载完成后的回调
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both views are looked up by id after inflation. If either one is missing, its field
        // stays null and the code that needs it is skipped; for example, onNestedPreScroll returns
        // at once.
        dramaTotalListLl = findViewById(R.id.drama_total_list_ll)
        dramaTabLayout = findViewById(R.id.drama_tab_layout)
    }

    // 拦截触摸事件
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Stays false for every event except the first mostly vertical ACTION_MOVE of a gesture
        // that starts over the header, so children receive all other events.
        var isIntercept = false
        ev?.let { ev ->
            val curX = ev.x.toInt()
            val curY = ev.y.toInt()
            when (ev.actionMasked) {
                // A new gesture begins, so the start point is stored, the per-gesture flag is
                // cleared, and ScrollView records its own down state.
                MotionEvent.ACTION_DOWN -> {
                    mDownX = curX
                    mDownY = curY
                    isInSameEvent = false
                    super.onInterceptTouchEvent(ev)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only the first move after ACTION_DOWN is examined, and later moves in the
                    // gesture return false here.
                    if (!isInSameEvent) {
                        // 判断是否滑动上下滑动
                        val deltaY = curY - mDownY
                        val deltaX = curX - mDownX
                        // Only mainly vertical movement is considered. A horizontal move, or one
                        // where |dy| equals |dx|, is left to the children.
                        if (abs(deltaY) > abs(deltaX)) {
                            dramaTotalListLl?.let { dramaTotalListLl ->
                                // 日志内容（未输出）
                                val logMsg = StringDecryptor.decrypt(byteArrayOf(97, -91, 91, 90, 72, -120, 11, -19, -73, 61, -73, 88, -34, -36, -100, -118, 127, 68, -62, -94, -117, -54, -99, -21, -54, 78, 53, 75, -38, 35, -67, 57, -116, -97, 96, -52, 40, -7, -23, -92, -91, 80, -54, -123, 28, -35, 94, 21, -20, -7, -5, -112), byteArrayOf(123, 71, 35, -57, 13, -19, -109, 37)) + scrollY + StringDecryptor.decrypt(byteArrayOf(-53, 35, -85, -112, 30, -21, 121, 91, 13, -120), byteArrayOf(-113, 88, -15, 57, -76, 10, -88, -107)) + curY + StringDecryptor.decrypt(byteArrayOf(-39, 114, 28, 127, -4, -69, -93, -19, -70, -77, 50, 39, -63, 21, -14, 102, 20, 41, 40, 52, -75, -28, -127, -82, 119, 56, 22, -56, -54, -97, -46, 27, 114), byteArrayOf(-23, 4, 104, 24, 102, -109, -103, 77)) + dramaTotalListLl.top
                                // Adding scrollY to curY turns the touch y into content
                                // coordinates before comparing it with the list container's top.
                                // Example: scrollY 200, curY 150 and top 500 give 350 < 500, so
                                // the touch is on the header and the ScrollView takes the drag;
                                // with curY 320 the sum is 520 and the list keeps it.
                                isIntercept = scrollY + curY < dramaTotalListLl.top
                            }
                        }
                        // Set even for horizontal movement, so the decision is not revisited for
                        // this gesture.
                        isInSameEvent = true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    isInSameEvent = false
                }
            }
        }
        return isIntercept
    }

    // 测量视图大小
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        dramaTotalListLl?.let { dramaTotalListLl ->
            val layoutParams = dramaTotalListLl.layoutParams
            // The heights are compared first because assigning layoutParams requests a new layout;
            // when they are equal, that step is skipped and measuring does not keep triggering
            // layouts.
            if (layoutParams.height != measuredHeight) {
                layoutParams.height = measuredHeight
                dramaTotalListLl.layoutParams = layoutParams
                // 日志内容（未输出）
                val logMsg = StringDecryptor.decrypt(byteArrayOf(-14, -45, -105, -26, 75, 89, -89, 46, -57, 69, -3, 50, 17, 50), byteArrayOf(-108, -72, -6, -122, 38, 42, -49, 72)) + measuredHeight
            }
        }
        dramaTabLayout?.let {
            dramaTabLayoutHeight = it.measuredHeight
        }
        // 解密结果未使用
        StringDecryptor.decrypt(byteArrayOf(86, -93, -128, -108, 108, -96, 101, -57, 30, -40, -59, 29, -97, -22, -99, 109, 103, -106, -94, 53, -120, 5, -84, 8, 95, -62, -1, -73, 60, -117, -89, -62, -121, 96, 80, 90), byteArrayOf(18, -61, -21, -28, 3, -51, 25, -75))
    }

    // 开始滚动
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts every nested scroll, whatever the axes or input type.
        val mResult = true
        return mResult
    }

    // 接受滚动
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        getScrollingParentHelper()?.onNestedScrollAccepted(child, target, axes, type)
    }

    // 预先滚动
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Without the list container nothing is handled here, so the child consumes the whole
        // scroll.
        if (dramaTotalListLl == null) return
        // For positive dy the parent scrolls before the child and takes whatever distance it can.
        if (isScrollUp(dy)) {
            val myConsumed = onNestedScrollInternal(dy, consumed)
            // If nothing was consumed, the parent is at the end of its range with the header out
            // of view, so the tab bar is marked as pinned.
            if (myConsumed <= 0) {
                setTabOnTheTop(true)
            }
        }
    }

    // 滚动
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
    }

    // 滚动
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        // When dy is left over toward the top and the target cannot scroll further that way, the
        // parent scrolls back to reveal the header and the tab bar is unpinned.
        if (isScrollDown(dyUnconsumed) && !viewCanScrollDown(target)) {
            onNestedScrollInternal(dyUnconsumed, consumed)
            setTabOnTheTop(false)
        }
    }

    // 停止滚动
    override fun onStopNestedScroll(target: View, type: Int) {
        // Pairs with onNestedScrollAccepted so that the axes recorded by the helper are reset.
        getScrollingParentHelper()?.onStopNestedScroll(target, type)
    }

    // 判断是否向下滚动
    private fun isScrollDown(dy: Int) = dy < 0

    // 判断是否向上滚动
    private fun isScrollUp(dy: Int) = dy > 0

    // 嵌套滚动前飞行
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Returns false, so the fling is not consumed here and the child flings as usual;
        // onNestedFling below does the same.
        return false
    }

    // 嵌套滚动飞行
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }
}
