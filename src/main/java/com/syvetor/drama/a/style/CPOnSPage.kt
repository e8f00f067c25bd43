/*
 * Shows an ad inside a transparent full-screen page and passes the ad's lifecycle on to a listener
 * given by the caller. The companion's show and showNonCancelable store that listener in a
 * companion field and pass the position id and cancel flag as intent extras. initView then shrinks
 * the container, builds an AdLoadController, loads it, shows it when ready, and finishes the page
 * on failure, error or close. A flag set when the video ends keeps the page open through the next
 * close callback. preload and showAsDialog work without opening this page.
 */
package com.syvetor.drama.a.style

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.syvetor.basis.base.activity.BaseTransparentActivity
import com.syvetor.drama.R
import com.syvetor.drama.util.UserGroupTestManager

import unnamed.StringDecoder
import unnamed.IdNameEntry
import unnamed.AdLoadController
import unnamed.AdRequestBuilder
import unnamed.AdListenerAdapter
import unnamed.WindowHelper

class CPOnSPage : BaseTransparentActivity() {

    /**
     * Set by onVideoEnd and used by the next onClosed: when true, that onClosed leaves the page
     * open. onClosed resets it to false either way.
     */
    private var callOnVideoFinish = false

    /**
     * When a listener of this type is passed to show, initView gives it the page's controller
     * through controller.
     */
    open class DramaListener : AdListenerAdapter() {
        var controller: AdLoadController? = null
        var adId: String? = null
    }

    /**
     * Lazy, so findViewById runs only after the layout from layoutResID is set. The close button
     * stays invisible until onVideoEnd.
     */
    private val ivClose by lazy { findViewById<View>(R.id.iv_close) }

    /**
     * Created inside the post block in initView, so it is null until the container has been laid
     * out.
     */
    private var dramaA: AdLoadController? = null

    override fun activityBackgroundColor() = R.color.color_00000000

    override fun backgroundColor() = R.color.color_80000000

    /**
     * Every path that closes the page, including the ad callbacks, goes through here, so none of
     * them plays an exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun initBeforeContentView() {
        super.initBeforeContentView()
        WindowHelper.setFullScreenCompat(this)
        BarUtils.setNavBarColor(this, ContextCompat.getColor(this, R.color.color_000000))
    }

    override fun layoutResID(): Int {
        return R.layout.gz_cp_on_s_page
    }

    override fun initView() {
        val container = findViewById<ViewGroup>(R.id.fl_container)
        ivClose.visibility = View.INVISIBLE
        // post waits until the container has been measured, because width and height read earlier
        // are 0. Example: a 1080x1920 container outside the test group becomes 831x1478, from
        // 831.6 and 1478.4 truncated by toInt.
        container.post {
            // The test group keeps the full container width, the others are scaled down
            val actualWidth =
                if (UserGroupTestManager.getInstance().isAnyHit()) container.width else container.width * 0.77
            val actualHeight = container.height * 0.77
            container.layoutParams.width = actualWidth.toInt()
            container.layoutParams.height = actualHeight.toInt()
            container.requestLayout()
            val positionId = intent.getStringExtra(POSITION_ID)
            // Defaults to false when the extra is missing, so the backdrop can close the page
            // unless showNonCancelable started it.
            val cannotCancel = intent.getBooleanExtra(CANNOT_CANCEL, false)
            val builder = AdRequestBuilder()
            builder.setContext(this@CPOnSPage)
            builder.setPositionId(positionId)
            builder.setContainer(container)
            dramaA = AdLoadController(builder)
            dramaA?.setAdListener(object : AdListenerAdapter() {
                // The ad is shown only after onReady, so the load started by loadDefault below
                // drives the display.
                override fun onReady() {
                    super.onReady()
                    dramaA?.show(this@CPOnSPage)
                }

                override fun onFailed(error: IdNameEntry?) {
                    super.onFailed(error)
                    // finish runs before the outer listener hears of the failure, so that callback
                    // sees a page that is already finishing.
                    finish()
                    aListenerAdapter?.onFailed(error)
                }

                override fun onError(msg: String?) {
                    super.onError(msg)
                    finish()
                    aListenerAdapter?.onError(msg)
                }

                override fun onShown() {
                    super.onShown()
                    // Close handlers are attached only once the ad is shown, so taps before that
                    // do nothing. Each handler finishes the page and reports onClosed.
                    ivClose.setOnClickListener { v ->
                        finish()
                        aListenerAdapter?.onClosed()
                    }
                    if (!cannotCancel) {
                        baseContentMain.setOnClickListener {
                            finish()
                            aListenerAdapter?.onClosed()
                        }
                    }
                    aListenerAdapter?.onShown()
                }

                override fun onClosed() {
                    super.onClosed()
                    // Example: onVideoEnd followed by onClosed leaves the page open with the close
                    // button showing. An onClosed with no video end before it finishes the page
                    // and forwards onClosed.
                    if (callOnVideoFinish) {
                        // after the video has ended the page stays open until the close button is used
                        callOnVideoFinish = false
                    } else {
                        callOnVideoFinish = false
                        finish()
                        aListenerAdapter?.onClosed()
                    }
                }

                override fun onVideoEnd() {
                    super.onVideoEnd()
                    callOnVideoFinish = true
                    ivClose.visibility = View.VISIBLE
                    aListenerAdapter?.onVideoEnd()
                }
            })

            // Runs after the ad listener is set and before loadDefault, so a DramaListener has the
            // controller before any callback arrives.
            if (aListenerAdapter != null && aListenerAdapter is DramaListener) {
                (aListenerAdapter as CPOnSPage.DramaListener).controller = dramaA
            }
            dramaA?.loadDefault()
        }
    }

    // 不允许外部返回键关闭
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Kept in the companion rather than in the intent, so each show call replaces the listener
         * of any page already open.
         */
        private var aListenerAdapter: AdListenerAdapter? = null
        private val POSITION_ID: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val CANNOT_CANCEL: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * With the default null listener the page still works, but no callbacks reach the caller.
         */
        fun show(context: Context, positionId: String, listener: AdListenerAdapter? = null) {
            aListenerAdapter = listener
            val intent = Intent(context, CPOnSPage::class.java)
            intent.putExtra(POSITION_ID, positionId)
            intent.putExtra(CANNOT_CANCEL, false)
            context.startActivity(intent)
            // 这个页面不需要过度动画
            ActivityUtils.getActivityByContext(context)?.overridePendingTransition(0, 0)
        }

        fun showNonCancelable(
            context: Context,
            positionId: String,
            listener: AdListenerAdapter?
        ) {
            aListenerAdapter = listener
            val intent = Intent(context, CPOnSPage::class.java)
            intent.putExtra(POSITION_ID, positionId)
            intent.putExtra(CANNOT_CANCEL, true)
            context.startActivity(intent)
            // 这个页面不需要过度动画
            ActivityUtils.getActivityByContext(context)?.overridePendingTransition(0, 0)
        }

        /** Loads the ad of [positionId] ahead, so a later show finds it ready. */
        fun preload(context: Context, positionId: String) {
            val builder = AdRequestBuilder()
            builder.setContext(context)
            builder.setPositionId(positionId)
            // The controller is not kept, and no container or listener is set for this load.
            AdLoadController(builder).loadDefault()
        }

        fun showAsDialog(context: Context, positionId: String) {
            val builder = AdRequestBuilder()
            builder.setContext(context)
            builder.setPositionId(positionId)
            // Uses screen size instead of a measured view, because this container is never
            // attached. Its bounds are set directly rather than through layoutParams.
            val actualWidth = if (UserGroupTestManager.getInstance().isAnyHit()) {
                ScreenUtils.getScreenWidth()
            } else {
                (ScreenUtils.getScreenWidth() * 0.77).toInt()
            }
            val container = FrameLayout(context)
            container.left = 0
            container.right = actualWidth
            container.top = 0
            container.bottom = (ScreenUtils.getScreenHeight() * 0.77).toInt()
            builder.setContainer(container)
            AdLoadController(builder).showIfReady()
        }

    }

}
