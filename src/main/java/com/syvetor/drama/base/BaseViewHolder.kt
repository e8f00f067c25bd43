/*
 * Sends one exposure event per holder for a bound row, once the row is fully on screen. Binding,
 * resume and scroll stop all post the same check. Visibility is judged first by the
 * LinearLayoutManager's visible position range, then by the view's local visible rect.
 * recyclerView must be set by the caller, or nothing is ever reported.
 */
package com.syvetor.drama.base

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.StringDecoder

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val TAG = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    var dramaItem: DramaItem? = null
    var recyclerView: RecyclerView? = null
    var moduleName: String? = null
    var moduleOrder: Int = 0

    // 每次页面重新创建viewHolder, callOnBindTrackModuleShow = true， 真正走到了visible的时候才置为false
    private var callOnBindTrackModuleShow = true

    open fun onBind(dramaItem: DramaItem, position: Int) {
        this.dramaItem = dramaItem
        trackModuleShow()
    }

    open fun onResume() {
        // view没有后退的情况，然后提供可见子View的埋点回调
        trackModuleShow()
    }

    fun onScrollStop() {
        // view没有后退的情况，然后提供可见子View的埋点回调
        trackModuleShow()
    }

    // 整个子View全部进入可视区域时才调用
    fun trackModuleShow() {
        // Posting runs the check on a later main-thread pass, after the layout triggered by
        // binding has had a chance to finish.
        itemView.post {
            if (callOnBindTrackModuleShow) {
                // 1. 有数据的
                // 2. 子View全部长进去了
                if (dramaItem != null && checkViewFullVisible()) {
                    if (checkViewFullVisible()) {
                        DramaTrackUtils.trackStateSimple1(dramaItem!!, moduleName, moduleOrder)
                    }
                    // Cleared only after a successful check, so a partly visible row retries on
                    // every resume or scroll stop; nothing here sets it back to true.
                    callOnBindTrackModuleShow = false
                }
            }
        }
    }

    // 整个子View都在可视区域内
    fun checkViewFullVisible(): Boolean {
        if (!checkViewInListVisible()) {
            return false
        }

        val rect = Rect()
        // False when no part of the view is visible; otherwise rect holds the visible part in the
        // view's own coordinates.
        val localVisibleRect = itemView.getLocalVisibleRect(rect)
        val s = StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + localVisibleRect
        if (localVisibleRect) {
            rect.height()
            val s1 = StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + rect.bottom
            val measuredHeight: Int = itemView.measuredHeight
            val s2 = StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + measuredHeight
            // Since the rect is local, an unclipped bottom gives rect.bottom == measuredHeight;
            // e.g. height 300 with bottom 200 means 100px are hidden below.
            if (measuredHeight > 0 && rect.bottom >= measuredHeight) {
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
                return true
            }
        }

        StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

        return false
    }

    // 在列表可见区域
    fun checkViewInListVisible(): Boolean {
        // Without an attached list the position cannot be judged, so the row counts as not
        // visible.
        val rv = recyclerView ?: return false
        val lm = rv.layoutManager
        if (lm is LinearLayoutManager) {
            val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = lm.findLastVisibleItemPosition()
            val layoutPosition = this.layoutPosition
            val s = StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + firstVisibleItemPosition
            val s1 = StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + lastVisibleItemPosition
            val s2 = StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + layoutPosition
            if (layoutPosition == RecyclerView.NO_POSITION) {
                return false
            }
            // Any row before the last visible one passes here, leaving pixel clipping to
            // checkViewFullVisible; e.g. first=3, last=7, row 5 passes.
            if (lastVisibleItemPosition > layoutPosition) {
                // 只要不是最后一个显示的View, 一定可以看到全部
                return true
            }
            // Reached only when layoutPosition >= last, so this matches only the last visible row
            // itself.
            if (layoutPosition in firstVisibleItemPosition..lastVisibleItemPosition) {
                return true
            }
        }
        return false
    }
}
