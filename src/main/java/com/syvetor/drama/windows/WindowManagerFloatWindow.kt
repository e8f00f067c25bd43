/*
 * Shows a DramaOverallWebView as a full-screen translucent panel attached to a given activity's
 * window. show creates the view once and schedules attachment on the main thread; attachment polls
 * every 100 ms until the activity's decor view has a window token, then adds the view through the
 * window manager. release removes and destroys the view and clears its references, so the next
 * show starts from a fresh view.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.syvetor.drama.web.DramaOverallWebView
import org.json.JSONObject
import unnamed.FloatWindowApi
import unnamed.StringDecryptor

class WindowManagerFloatWindow : FloatWindowApi {

    private var windowManager: WindowManager? = null
    private val windowParams: WindowManager.LayoutParams by lazy { WindowManager.LayoutParams() }
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private var viewAdded: Boolean = false
    private var webView: DramaOverallWebView? = null
    private var activity: Activity? = null


    init {
        windowParams.apply {
            // An attached-dialog window needs the parent window's token, which attachToWindow
            // fills in before adding.
            type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
            height = WindowManager.LayoutParams.MATCH_PARENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            format = PixelFormat.TRANSLUCENT
            windowAnimations = android.R.style.Animation_Toast
            // Not focusable, so key input stays with the activity; not touch modal, so touches
            // outside this window go to windows behind it.
            flags = (WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }
    }

    override fun show(activity: Activity) {
        try {
            this.activity = activity
            if (webView == null) {
                webView = DramaOverallWebView(activity)
            }
            // Clearing pending callbacks first keeps repeated show calls from starting more than
            // one attach loop.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                attachToWindow()
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Retries until the activity's window has a token to attach to
    private fun attachToWindow() {
        // The token is null until the activity window is attached, for example when show runs
        // straight from onCreate.
        val token = activity?.window?.decorView?.windowToken
        if (token == null) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                attachToWindow()
            }, 100)
            return
        }
        windowManager = activity?.getSystemService(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) as WindowManager?
        windowParams.token = token
        addWindowView()
    }

    private fun addWindowView() {
        try {
            // The flag keeps a second show from adding the same view twice until release clears
            // it.
            if (!viewAdded) {
                viewAdded = true
                windowManager?.addView(webView, windowParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hide() {

    }

    override fun release() {
        // Cancels any attach still waiting, so a released view is not added later.
        handler.removeCallbacksAndMessages(null)
        try {
            if (viewAdded) {
                viewAdded = false
                windowManager?.removeView(webView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webView?.webView?.destroy()
        webView = null
        activity = null
    }

    override fun isShowing(): Boolean {
        return false
    }

    override fun canShow(activity: Activity): Boolean {
        return false
    }

    override fun onPageChanged(page: Activity, action: String) {
    }

    override fun onActivityChanged(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onLogEvent(activity: Activity, data: JSONObject?) {
    }

    override fun onReport(reportType: Int, adPlacement: Int, sessionId: String) {
    }

    override fun onNavigate(redirectUrl: String) {
    }

    override fun onLoad(url: String) {
    }


}
