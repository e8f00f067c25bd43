/*
 * Shows a full-screen overlay with two sliding pages, and each page hosts a web fragment obtained
 * through ARouter. Call showWithActivity first: it stores the activity and loads page one's
 * fragment. Then showItem loads the goods page into page two, slides page one up and records the
 * view. Page one's button switches to page two and starts a three-second countdown, and page two's
 * button runs the finish callback only after the countdown reaches zero. dismissAnimated slides
 * out whichever page is showing and then hides the overlay.
 */
package com.syvetor.drama.innerbuy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath

import unnamed.DimenUtils
import unnamed.GoodConfigTracker
import unnamed.StringDecryptor
import unnamed.UserInfo2

@SuppressLint("")
class DramaCustomer1Dialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Set by showWithActivity and run only when page two's button is tapped after the countdown
     * has reached zero.
     */
    private var onFinished: Runnable? = null
    /**
     * Stays null until showWithActivity runs. While it is null, showItem's fragment transaction
     * and every nav bar colour change are skipped through the safe calls.
     */
    private var activity: FragmentActivity? = null
    private var source: String? = null

    private val viewOne: View by lazy { findViewById(R.id.view_one) }
    private val viewOneTitle: TextView by lazy { findViewById(R.id.view_one_title) }
    private val viewTwoTitle: TextView by lazy { findViewById(R.id.view_two_title) }
    private val viewOneButton: TextView by lazy { findViewById(R.id.view_one_button) }
    private val oneVClose: View by lazy { findViewById(R.id.one_v_close) }

    private val viewTwo: View by lazy { findViewById(R.id.view_two) }
    private val viewTwoButton: TextView by lazy { findViewById(R.id.view_two_button) }
    private val twoVClose: View by lazy { findViewById(R.id.two_v_close) }

    /**
     * Set together with source by showItem, so that the button handlers track the same item and
     * source that were shown.
     */
    private var item: UserInfo2.MemberInfo.MemberGoods? = null

    /**
     * Counts the seconds left before page two's button accepts taps. Page one's button resets it
     * to 3.
     */
    private var countdown = 3

    /**
     * Uses the main looper, so delayed ticks run on the UI thread and can update the button's
     * text.
     */
    private val countdownHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Ticks once per second; the second page's button only becomes usable at zero.
    private fun updateCountdown() {
        if (countdown == 0) {
            viewTwoButton.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            viewTwoButton.alpha = 1f
        } else {
            viewTwoButton.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + countdown +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Clears any queued tick first so that only one chain runs. Without this, tapping page
            // one's button again would queue a second chain and the count would fall twice as
            // fast. Starting from 3, the label shows 3, 2 and 1 one second apart, and the final
            // text appears after about three seconds.
            countdownHandler.removeCallbacksAndMessages(null)
            countdownHandler.postDelayed(::tickCountdown, 1000)
        }
    }

    private fun tickCountdown() {
        --countdown
        updateCountdown()
    }

    init {
        inflate(context, R.layout.gz_dialog_drama_customer_1, this)
        // Makes the overlay consume touches so they do not reach the views beneath it.
        isClickable = true

        oneVClose.setOnClickListener { dismissAnimated() }

        viewOneButton.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        viewOneButton.setOnClickListener {
            viewOne.visibility = View.INVISIBLE
            viewTwo.visibility = View.VISIBLE
            GoodConfigTracker.trackActivityPageThree(item, source)

            countdown = 3
            // Dims the button until updateCountdown restores full alpha at zero.
            viewTwoButton.alpha = 0.5f
            updateCountdown()
        }

        viewTwoButton.setOnClickListener {
            // Taps made before the countdown ends do nothing.
            if (countdown == 0) {
                // Hides the overlay at once with no slide, unlike the close buttons.
                visibility = View.INVISIBLE
                onFinished?.run()
                GoodConfigTracker.trackActivityPageTwo(item, source)
            }
        }
        twoVClose.setOnClickListener { dismissAnimated() }

        val appName = AppUtils.getAppName()

        viewOneTitle.text = appName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + appName +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        viewTwoTitle.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        viewTwoButton.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Starts hidden, and showItem makes it visible.
        visibility = View.INVISIBLE
    }

    /**
     * The routed result must be non-null, otherwise a NullPointerException is thrown. It is cast
     * to Fragment, so a route that yields any other type throws ClassCastException.
     * commitAllowingStateLoss lets the replace go through even after the activity's state has been
     * saved.
     */
    fun showWithActivity(activity: FragmentActivity, onFinished: Runnable) {
        this.onFinished = onFinished
        this.activity = activity

        (ARouter.getInstance()
            .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), DramaRouterPath.componentUrl)
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
            .navigation() ?: throw NullPointerException(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            .let { fragment ->
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.view_one_webView, fragment as Fragment)
                    .commitAllowingStateLoss()
            }
    }

    /**
     * When item is null, no page two fragment is loaded, but the overlay still opens and the view
     * is tracked with a null item.
     */
    fun showItem(item: UserInfo2.MemberInfo.MemberGoods?, source: String) {
        this.item = item
        this.source = source

        item?.let {
            (ARouter.getInstance()
                .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    DramaRouterPath.buildWebPath(it.commodityId)
                )
                .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
                .navigation() ?: throw NullPointerException(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                .let { fragment ->
                    ((activity?.supportFragmentManager
                        ?.beginTransaction())
                        ?.replace(R.id.view_two_webView, fragment as Fragment))
                        ?.commitAllowingStateLoss()
                }
        }

        visibility = View.VISIBLE
        // Places page one 400dp below its resting position so that the 300 ms animation below
        // slides it up into view. Page two is reset to 0 because dismissAnimated may have left it
        // shifted down.
        viewOne.translationY = DimenUtils.getDimensionPx(R.dimen.gz_dp_400).toFloat()
        viewOne.visibility = View.VISIBLE
        viewTwo.translationY = 0f
        viewTwo.visibility = View.INVISIBLE

        activity?.let {
            BarUtils.setNavBarColor(it,
                ContextCompat.getColor(context, R.color.color_ffffff))
        }

        // Cancelling and removing the listener first stops the end listener of an unfinished
        // dismiss animation from hiding the overlay after it has been reopened.
        viewOne.animate().cancel()
        viewOne.animate().setListener(null)
        viewOne.animate()
            .translationY(0f)
            .setDuration(300L)
            .start()

        GoodConfigTracker.trackActivityPageOne(item, this.source)
    }

    /**
     * Returns true only when a slide-out has started. It returns false when the overlay is not
     * visible or neither page is visible.
     */
    fun dismissAnimated(): Boolean {
        if (visibility == View.VISIBLE) {
            // Page two is checked first because switching to it makes page one invisible.
            if (viewTwo.visibility == View.VISIBLE) {
                viewTwo.animate().cancel()
                viewTwo.animate().setListener(null)
                viewTwo.animate()
                    .translationY(viewTwo.height.toFloat())
                    .setDuration(300L)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            // Hiding the overlay waits for the end of the animation, so the page
                            // stays visible while it slides out. The nav bar is then set back to
                            // black.
                            visibility = View.INVISIBLE

                            activity?.let {
                                BarUtils.setNavBarColor(it,
                                    ContextCompat.getColor(context, R.color.color_000000))
                            }
                        }
                    })
                    .start()
                return true
            } else if (viewOne.visibility == View.VISIBLE) {
                viewOne.animate().cancel()
                viewOne.animate().setListener(null)
                // Slides page one back to the same 400dp offset that showItem starts it from.
                viewOne.animate()
                    .translationY(DimenUtils.getDimensionPx(R.dimen.gz_dp_400).toFloat())
                    .setDuration(300L)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            visibility = View.INVISIBLE

                            activity?.let {
                                BarUtils.setNavBarColor(it,
                                    ContextCompat.getColor(context, R.color.color_000000))
                            }
                        }
                    })
                    .start()
                return true
            }
        }
        return false
    }
}
