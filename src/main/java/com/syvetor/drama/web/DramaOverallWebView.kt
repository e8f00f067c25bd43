/*
 * Hosts a QuanWebView that loads the drama bind page, or a debug URL, and lets the page decide
 * which touches reach it. The page reports back-press state and touch areas through the handler
 * set at construction, and each ACTION_DOWN is checked against those areas to gate the whole
 * gesture.
 */
package com.syvetor.drama.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.FrameLayout
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.web.view.QuanWebView
import unnamed.DebugConfig
import unnamed.DpConverter
import unnamed.DisableTouchAreaHandler
import unnamed.TypedResultCallback
import unnamed.StringDecryptor

class DramaOverallWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var quanWebView: QuanWebView? = null
    private var disableTouchAreas: List<DisableTouchAreaBean>? = null
    var backPressEnabled: Boolean = false

    /**
     * Decided on ACTION_DOWN and reused for the move and up events that follow; it starts false,
     * so nothing is delivered before the page reports areas.
     */
    private var touchAllowed: Boolean = false

    companion object {
        private val keyName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    init {
        inflate(context, R.layout.gz_drama_overall_web, this)
        val webView = findViewById<QuanWebView>(R.id.quan_web_view)
        webView.enablePullToRefresh(false)
        webView.setCallbacks(null, object : DisableTouchAreaHandler() {
            override fun enableOnBackPressed(enable: Boolean) {
                backPressEnabled = enable
            }

            override fun applyDisableTouchAreas(areas: List<DisableTouchAreaBean>) {
                disableTouchAreas = areas
            }
        })
        webView.setSupportSwipeRefresh(false)
        webView.setShowLoading(false)
        loadUrl(webView)
        this.quanWebView = webView
    }

    // Touches are only passed on when they start inside one of the areas reported by the page
    private fun checkDisabledArea(x: Float, y: Float) {
        // When no areas have been reported the block is skipped and the previous decision stands;
        // an empty list resets it to false.
        disableTouchAreas?.apply {
            touchAllowed = false
            for (area in this) {
                // Each area becomes a pixel box from its left and top plus width and height; for
                // example x=10, w=20 dp at two pixels per dp spans 20 to 60 px.
                val left = DpConverter.dpToPx(area.x.toFloat())
                val right = left + DpConverter.dpToPx(area.w.toFloat())
                val top = DpConverter.dpToPx(area.y.toFloat())
                val bottom = top + DpConverter.dpToPx(area.h.toFloat())
                val areaInfo = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + left + "-" + right +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + top + "-" + bottom
                // Bounds are strict, so a touch exactly on an edge does not count, and the first
                // matching area ends the search.
                if (x > left && x < right && y > top && y < bottom) {
                    val matchInfo = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + left + "-" + right +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + top + "-" + bottom
                    touchAllowed = true
                    break
                }
            }
        }
    }


    private fun loadUrl(webView: QuanWebView?) {
        if (DebugConfig.isDebugMode()) {
            val url = DramaDebug.getFloatWindowUrl()
            if (url.isNotEmpty()) {
                webView?.loadPage(url, true)
                return
            }
        }
        webView?.loadPage(DramaRouterPath.bindPath, true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Raw screen coordinates are used, so the area boxes are treated as positions on the
        // screen rather than within this view.
        val x = ev.rawX
        val y = ev.rawY
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            checkDisabledArea(x, y)
        }
        if (touchAllowed) {
            return super.dispatchTouchEvent(ev)
        }
        // Returning false reports the event as unhandled without passing it to the web view.
        return false
    }

    fun setBackPressCallback(callback: TypedResultCallback<Boolean>) {
        quanWebView?.setBackPressCallback(callback)
    }

    val webView: WebView?
        get() = quanWebView?.getWebView()

    fun reload() {
        quanWebView?.let {
            // Only a failed load is retried; a page that loaded is left as it is.
            if (it.isLoadFailed()) {
                loadUrl(it)
            }
        }
    }
}
