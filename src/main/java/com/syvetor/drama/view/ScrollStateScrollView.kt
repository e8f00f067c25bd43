package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * 可监听滚动开始与停止的 ScrollView
 */
class ScrollStateScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    interface OnScrollStateListener {
        fun onScrollStart()

        fun onScrollStop()
    }

    private var listener: OnScrollStateListener? = null
    private var scrolling = false
    private val stopCheck = Runnable {
        scrolling = false
        listener?.onScrollStop()
    }

    fun setOnScrollStateListener(listener: OnScrollStateListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (!scrolling) {
            scrolling = true
            listener?.onScrollStart()
        }
        removeCallbacks(stopCheck)
        postDelayed(stopCheck, 100L)
    }
}
