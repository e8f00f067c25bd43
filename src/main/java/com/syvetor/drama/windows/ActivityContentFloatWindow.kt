/*
 * Keeps one shared web view floating over whichever activity is in front, and moves it into each
 * activity's content view as the user navigates. show creates or reloads the view and registers
 * lifecycle callbacks, which route activity switches to onActivityChanged. That method detaches
 * the view, and attachWebView adds it back 10 ms later on the main thread and fades it in. An
 * AtomicBoolean marks a move in progress. Page-change work that arrives during a move, or before
 * any page is current, waits in a queue that attachWebView drains. The other methods push scripts
 * into the page through loadUrl and relay purchase results on EventBus.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.JsonUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.web.DramaOverallWebView
import com.syvetor.web.view.BaseWebView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import unnamed.FloatWindowLifecycleCallbacks
import unnamed.AppHelper
import unnamed.BuyDoneEvent
import unnamed.FloatWindowApi
import unnamed.MainThreadRunner
import unnamed.TypedResultCallback
import unnamed.StringDecryptor
import unnamed.WebViewHelper
import unnamed.WebViewUtils

class ActivityContentFloatWindow : FloatWindowApi {

    /**
     * The single floating view; it is null before show and after hide, and each method checks it
     * before use.
     */
    private var webView: DramaOverallWebView? = null
    /**
     * Created lazily so that show registers and hide unregisters the very same callbacks instance.
     */
    private val activityLifecycleLazy = lazy { FloatWindowLifecycleCallbacks(this) }
    private fun activityLifecycle() = activityLifecycleLazy.value
    /**
     * 已访问过的页面集合
     */
    private val visitedPages = mutableSetOf<String>()

    /**
     * 当前页面
     */
    private var currentPage: String = ""
    /**
     * 上一个页面 ClassName
     */
    private var lastPageClass: String? = null

    /**
     * 导航事务处理中标记
     */
    private val navigating = AtomicBoolean(false)

    /**
     * Lifecycle 监听注册标记
     */
    private var lifecycleRegistered = false

    /**
     * 待执行任务
     */
    private val pendingActions = CopyOnWriteArrayList<() -> Unit>()

    /**
     * 返回处理时是否需要延迟发送消息
     */
    private var ready = true

    /**
     * The main-looper handler for delayed attaches; onActivityChanged clears all of its callbacks
     * so that only the latest attach runs.
     */
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private fun mainHandler() = mainHandlerLazy.value


    override fun onActivityChanged(activity: Activity) {
        // 日志文本，不做输出
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + activity
        // Only one move runs at a time; a change that arrives while the flag is set is dropped.
        // The flag is released only by the early return below or at the end of attachWebView.
        if (navigating.compareAndSet(false, true)) {
            webView?.apply {
                val content = activity.findViewById<View>(android.R.id.content)
                // If the view is already a child of this activity's content, nothing moves and the
                // flag is released at once.
                if (content is ViewGroup && parent == content) {
                    // 无需重复导航
                    navigating.set(false)
                    return
                }
                // 保存原Activity页面状态
                WebViewUtils.detach(this@ActivityContentFloatWindow.webView)
                this.webView?.onPause()
            }
            // Clearing earlier delayed attaches means that if two switches happen within 10 ms,
            // only the last activity receives the view.
            mainHandler().removeCallbacksAndMessages(null)
            mainHandler().postDelayed({
                attachWebView(activity)
            }, 10)
        }
    }

    private fun attachWebView(activity: Activity) {
        val content = activity.findViewById<View>(android.R.id.content)
        // The view is added only when the content is a ViewGroup, but the page bookkeeping below
        // runs in every case.
        if (content is ViewGroup) {
            // 添加到目标页面
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            webView?.apply {
                backPressEnabled = false
                content.addView(this)
                this.webView?.onResume()
            }
            // The alpha is reset to 0 and animated to 1 to fade the view in; cancelling first
            // stops a running animation from overriding the reset.
            webView?.let {
                // 有动画的话需要取消
                it.animate().cancel()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                it.alpha = 0f
                it.animate().cancel()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                it.animate().alpha(1f).start()
            }
        }
        val pageName = activity.localClassName
        currentPage = pageName
        val currentClass = activity::class.simpleName
        // Compared with the class recorded by onPageLeave. While lastPageClass is null, the first
        // attach of a named activity counts as a change. Because navigating is still true here,
        // onPageChange always queues its work, and runPendingActions below runs it right away.
        if (currentClass != lastPageClass) {
            val activityName = activity::class.java.getSimpleName()
            onPageChange(activity, activityName)
        }

        visitedPages.add(activity.localClassName)

        // 可切换
        navigating.set(false)
        // 执行排队的任务
        runPendingActions()
    }

    override fun show(activity: Activity) {
        // The view is shown only when the user mode given to the callback carries the lottery
        // flag; otherwise show does nothing.
        DataCenter.getInstance().userMode {
            if (DataCenter.getInstance().hasLotteryFlag(it)) {
                ComponentManager.getInstance().mainService.post {
                    // The work runs later on mainService, so an activity destroyed in the meantime
                    // is skipped.
                    if (activity.isDestroyed) {
                        return@post
                    }

                    // A later show reuses the existing view and reloads its page instead of
                    // building a new one.
                    if (webView == null) {
                        webView = DramaOverallWebView(activity)
                    } else {
                        webView?.let {
                            it.reload()
                        }
                    }

                    // 启动时，同步当前的activity
                    onActivityChanged(activity)
                    // 生命周期监听注册
                    if (!lifecycleRegistered) {
                        lifecycleRegistered = true
                        // 注册监听
                        AppHelper.getApplication()?.registerActivityLifecycleCallbacks(activityLifecycle())
                    }
                }
            }
        }
    }

    /**
     * Detaches and destroys the view and drops it. Resetting ready makes the next close from back
     * press wait 200 ms again.
     */
    override fun hide() {
        webView?.apply {
            WebViewUtils.detach(this)
        }
        webView?.webView?.destroy()
        webView = null
        currentPage = ""
        ready = true
        lifecycleRegistered = false
        AppHelper.getApplication()?.unregisterActivityLifecycleCallbacks(activityLifecycle())
    }

    override fun refresh() {
        // Does nothing without an inner web view. The decrypted script is run through loadUrl and
        // also handed to SensorsDataAutoTrackHelper.loadUrl2.
        val view = webView?.webView ?: return
        try {
            val script = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            view.loadUrl(script)
            SensorsDataAutoTrackHelper.loadUrl2(view, script)
            logEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onPageChange(activity: Activity, pageName: String) {
        // 日志文本，不做输出
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pageName +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + navigating.get() +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + currentPage
        // Runs at once only when a page is current and no move is underway. Example: during the
        // first show, currentPage is empty, so the sync is queued until attachWebView sets
        // currentPage and drains the queue.
        if (currentPage.isNotEmpty() && !navigating.get()) {
            syncPage(activity, pageName)
        } else {
            // 延迟到任务执行
            pendingActions.add { syncPage(activity, pageName) }
        }
    }

    /**
     * The set is only ever added to, so this is true for any activity that has hosted the view
     * since this object was created.
     */
    override fun isPageVisible(activity: Activity): Boolean {
        return visitedPages.contains(activity.localClassName)
    }

    /**
     * Returns true only when back handling is enabled and the script runs without an exception.
     * Because attachWebView sets backPressEnabled to false on every attach, this returns false
     * after each move until something re-enables it.
     */
    override fun goBack(): Boolean {
        val entry = webView ?: return false
        if (!entry.backPressEnabled) {
            return false
        }
        entry.webView?.let {
            try {
                WebViewHelper.executeJs(it as BaseWebView, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                return true
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }

    /**
     * Records the class that attachWebView compares against to decide whether the page changed.
     */
    override fun onPageLeave(activity: Activity) {
        lastPageClass = activity::class.simpleName
    }

    /**
     * Packs the result code, message and request code under three keys of a fastjson object and
     * wraps its JSON text in a script for the page.
     */
    override fun notifyResult(requestCode: Int, resultCode: Int, resultMsg: String) {
        val view = webView?.webView ?: return
        try {
            val data = JSONObject()
            data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), resultCode)
            data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), resultMsg)
            data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), requestCode)
            val script = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            view.loadUrl(script)
            SensorsDataAutoTrackHelper.loadUrl2(view, script)
            logMessage(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The callback is bound only when the activity is the current page. A null or false result
     * does nothing.
     */
    private fun syncPage(activity: Activity, pageName: String) {
        // 日志文本，不做输出
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pageName +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + currentPage +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + webView +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + webView?.webView
        // 绑定页面返回拦截处理
        if (isCurrentPage(activity)) {
            webView?.setBackPressCallback(object : TypedResultCallback<Boolean>() {
                override fun onResult(result: Boolean?) {
                    val needCloseWindow = result ?: return
                    if (needCloseWindow) {
                        // The first close waits 200 ms before sending and then clears ready, so
                        // later closes are sent at once until hide sets ready back to true.
                        if (ready) {
                            MainThreadRunner.postDelayed({
                                this@ActivityContentFloatWindow.sendMessage(pageName)
                                this@ActivityContentFloatWindow.ready = false
                            }, 200)
                        } else {
                            this@ActivityContentFloatWindow.sendMessage(pageName)
                        }
                    }
                }
            })
        }
    }

    /**
     * Iterating a CopyOnWriteArrayList works on a snapshot, so adding to the list during iteration
     * throws no exception; clear then empties the list.
     */
    private fun runPendingActions() {
        if (pendingActions.isEmpty()) return
        pendingActions.forEach { it() }
        pendingActions.clear()
    }

    /**
     * Each of the two decrypted flag values maps to its own event code, 0 or 1. Events are posted
     * only when the current page name contains DramaPlayActivity's simple name; any other flag is
     * ignored.
     */
    override fun onBuyDone(vipOrMoneyFlag: String) {
        if (vipOrMoneyFlag == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
            val page = DramaPlayActivity::class.simpleName
            if (page != null && currentPage.contains(page)) {
                val event = BuyDoneEvent( 0)
                EventBus.getDefault().post(event)
            }
        } else if (vipOrMoneyFlag == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
            val page = DramaPlayActivity::class.simpleName
            if (page != null && currentPage.contains(page)) {
                val event = BuyDoneEvent(1)
                EventBus.getDefault().post(event)
            }
        }
    }

    /**
     * An exact match on localClassName, the same value that attachWebView stores in currentPage.
     */
    private fun isCurrentPage(activity: Activity): Boolean {
        return currentPage == activity.localClassName
    }

    override fun sendEmptyEvent(activity: Activity) {
        sendEvent(activity, null)
    }

    /**
     * Only the current page receives the event. A null payload uses a script without data;
     * otherwise the object's JSON text is placed between two decrypted pieces.
     */
    override fun sendEvent(activity: Activity, data: org.json.JSONObject?) {
        // 绑定页面返回拦截处理
        if (isCurrentPage(activity)) {
            webView?.webView?.let {
                try {
                    val script = if (data == null) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    } else {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data +
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    }
                    it.loadUrl(script)
                    SensorsDataAutoTrackHelper.loadUrl2(it, script)
                    logEvent(script)
                } catch (e: JSONException) {
                }
            }
        }
    }

    /**
     * Puts the page name under one key and closes the call with ")" after the JSON text.
     */
    override fun sendMessage(pageName: String) {
        val view = webView?.webView ?: return
        try {
            val data = JSONObject()
            data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), pageName)
            val script = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data + ")"
            view.loadUrl(script)
            SensorsDataAutoTrackHelper.loadUrl2(view, script)
            logEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), data)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // 仅拼接日志文本，不做输出
    private fun logEvent(message: String, json: JSONObject = JSONObject()) {
        val text = message + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                JsonUtils.formatJson(json.toJSONString())
    }

    // 不做输出
    private fun logMessage(message: String) {
    }

    companion object {
        /**
         * JvmField exposes the value to Java as a plain static field, not through a getter.
         */
        @JvmField
        val DEFAULT_PAGE: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
