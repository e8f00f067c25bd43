/*
 * Shows a non-cancelable reward result dialog whose title, award texts and optional auto-close
 * countdown are filled in onStart from the bean in touchListener and from two DataCenter
 * callbacks. The getBalanceInfo callback picks one of two layouts. When remainingAmount is
 * positive it shows the balance group with moveTicketImage and redPocketImage; otherwise it shows
 * the exp group with moveTicketImage2. onPreShow and onDismiss both check which group is visible
 * and measure the matching images' window rectangles. The go button, the close button and the
 * countdown each set resultCallback before dismissing, and onDismiss then measures the images and
 * invokes that callback.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import unnamed.ActivityDialog
import unnamed.DimenUtils
import unnamed.StringDecryptor

class SuccessMovieTicketDramaDialog2(activity: Activity) : ActivityDialog(activity) {

    private var titleImage: ImageView? = null

    /**
     * Resolved lazily on first read, in onPreShow, onDismiss or the getBalanceInfo callback, which
     * are all after onInitViews has run on the inflated layout.
     */
    private val balanceGroup by lazy { findViewById<Group?>(R.id.g_exp_balance) }
    private val expGroup by lazy { findViewById<Group?>(R.id.g_exp) }

    private var successOverTitleImage: ImageView? = null
    private var balanceUnitText: TextView? = null
    private var balanceDescText: TextView? = null
    private var balanceView: DramaBalanceView? = null

    private var moveTicketImage: ImageView? = null
    private var moveTicketImage2: ImageView? = null
    private var ticketTitleText: TextView? = null
    private var balanceNumText: TextView? = null
    private var redPocketImage: ImageView? = null
    private var expNumText: TextView? = null
    private var expUnitText: TextView? = null
    private var expNum2Text: TextView? = null
    private var expUnit2Text: TextView? = null
    private var autoCloseTimeText: TextView? = null
    private var goText: TextView? = null
    private var container: ViewGroup? = null
    private var aniContainer: ViewGroup? = null

    override fun getLayoutId(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog2
    }

    override fun onInitViews() {
        super.onInitViews()
        // Back presses and outside touches are ignored, so the dialog's own ways to close are the
        // go button, the close button and the countdown, each of which sets a result callback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        container = findViewById(R.id.container)
        successOverTitleImage = findViewById(R.id.iv_success_over_title)
        titleImage = findViewById(R.id.iv_title)
        moveTicketImage = findViewById(R.id.iv_move_tickect)
        moveTicketImage2 = findViewById(R.id.iv_move_tickect2)
        redPocketImage = findViewById(R.id.iv_red_pocket)
        expNumText = findViewById(R.id.tv_exp_num)
        expUnitText = findViewById(R.id.tv_exp_unit)
        expUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expUnit2Text = findViewById(R.id.tv_exp_unit2)
        expUnit2Text?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        expNum2Text = findViewById(R.id.tv_exp_num2)
        balanceNumText = findViewById(R.id.tv_balance_num)
        balanceUnitText = findViewById(R.id.tv_balance_unit)
        balanceUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ticketTitleText = findViewById(R.id.tv_tickect_title)
        balanceDescText = findViewById(R.id.tv_balance_desc)
        autoCloseTimeText = findViewById(R.id.auto_close_time_tv)
        autoCloseTimeText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceView = findViewById(R.id.drama_balance_view)
        // Display only; balanceView receives its reward animation later through bindReward in
        // onPreShow.
        balanceView?.setInteractive(false)
        aniContainer = findViewById(R.id.fl_ani)

        goText = findViewById(R.id.iv_go)
        goText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        goText?.setOnClickListener { onGoClick(it) }
        findViewById<View?>(R.id.iv_close)?.setOnClickListener { onCloseClick(it) }

        // moveTicketImage2 and redPocketImage share one drawable, while moveTicketImage gets
        // another; these are the images whose rectangles reach the callback.
        moveTicketImage2?.setImageResource(R.drawable.hh_drama_detail_exp)
        redPocketImage?.setImageResource(R.drawable.hh_drama_detail_exp)
        moveTicketImage?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    @SensorsDataInstrumented
    private fun onGoClick(v: View) {
        // Assigned before dismiss because onDismiss invokes whatever resultCallback holds at that
        // moment.
        resultCallback = rightTouchCallback
        balanceView?.visibility = View.INVISIBLE
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(v: View) {
        balanceView?.visibility = View.INVISIBLE
        dismissWithResult()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Stays null until a close path assigns it, and onDismiss invokes nothing while it is null. It
     * is called with redPocketRect first and moveTicketRect second.
     */
    private var resultCallback: ((redPocket: IntArray?, balance: IntArray?) -> Unit)? = null
    /**
     * Each assignment overwrites the previous value, with null if the image has no size yet. A
     * branch that is not taken leaves the earlier value in place, so values persist between
     * onPreShow and onDismiss.
     */
    private var moveTicketRect: IntArray? = null
    private var redPocketRect: IntArray? = null

    // Position in window plus size as [x, y, width, height]; null while the view has no size yet.
    private fun View.toRect(): IntArray? {
        val position = IntArray(2)
        return if (width > 0 && height > 0) {
            getLocationInWindow(position)
            intArrayOf(position[0], position[1], width, height)
        } else {
            null
        }
    }

    private fun dismissWithResult() {
        resultCallback = leftTouchCallback
        dismiss()
    }

    override fun onDismiss() {
        // Stops the countdown first so its timer cannot call dismissWithResult again while the
        // dialog is closing.
        countdownDisposable?.dispose()

        // The two checks exclude each other: the balance images are measured when the balance
        // group is visible, and moveTicketImage2 only when it is not and the exp group is. In the
        // exp case, redPocketRect keeps whatever was stored before.
        if (balanceGroup?.visibility == View.VISIBLE) {
            moveTicketImage?.let { moveTicketRect = it.toRect() }
            redPocketImage?.let { redPocketRect = it.toRect() }
        }
        if (balanceGroup?.visibility != View.VISIBLE && expGroup?.visibility == View.VISIBLE) {
            moveTicketImage2?.let { moveTicketRect = it.toRect() }
        }
        // Measured at dismissal, so the callback receives the images' positions as laid out when
        // the dialog closes.
        resultCallback?.invoke(redPocketRect, moveTicketRect)
        super.onDismiss()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // All setup here depends on touchListener; with no bean, the views keep the state left by
        // onInitViews.
        touchListener?.let { bean ->

            if (bean.isAutoClose) {
                autoCloseTimeText?.apply {
                    visibility = View.VISIBLE
                    startCountdown()
                }
            } else {
                autoCloseTimeText?.visibility = View.GONE
            }

            // The product is converted with toInt before being appended, so a fractional product
            // is truncated, e.g. effectTime 2.5 times 3 gives 7.5, shown as 7.
            DataCenter.getInstance().getEpisodeBalanceAward {
                balanceDescText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (bean.balanceInfo.userBalance.effectTime * it).toInt() + ""
            }

            // The success branch and the fallback branch set the same 205 by 40 title. Only the
            // over case uses the 175 wide title and shows successOverTitleImage.
            if (bean.isSuccess) {
                titleImage?.apply {
                    // The existing layoutParams object is changed in place, so requestLayout is
                    // what makes the new size take effect.
                    layoutParams.width = DimenUtils.getPixelSize(R.dimen.gz_dp_205)
                    layoutParams.height = DimenUtils.getPixelSize(R.dimen.gz_dp_40)
                    setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    requestLayout()
                }
                goText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                successOverTitleImage?.visibility = View.INVISIBLE
            } else if (bean.isOver) {
                titleImage?.apply {
                    layoutParams.width = DimenUtils.getPixelSize(R.dimen.gz_dp_175)
                    layoutParams.height = DimenUtils.getPixelSize(R.dimen.gz_dp_40)
                    setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                    requestLayout()
                }
                goText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                successOverTitleImage?.visibility = View.VISIBLE
            } else {
                titleImage?.apply {
                    layoutParams.width = DimenUtils.getPixelSize(R.dimen.gz_dp_205)
                    layoutParams.height = DimenUtils.getPixelSize(R.dimen.gz_dp_40)
                    setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    requestLayout()
                }
                goText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                successOverTitleImage?.visibility = View.INVISIBLE
            }


            // The group visibilities read by onPreShow and onDismiss are set only here, so their
            // measurements follow this choice only once this callback has run.
            DataCenter.getInstance().getBalanceInfo {
                // A zero or negative amount selects the exp layout, e.g. 0.0 shows
                // moveTicketImage2 and expNum2Text, while 0.01 shows the balance layout.
                if (bean.remainingAmount <= 0.0) {
                    moveTicketImage?.visibility = View.INVISIBLE
                    redPocketImage?.visibility = View.INVISIBLE
                    balanceNumText?.visibility = View.INVISIBLE
                    balanceUnitText?.visibility = View.INVISIBLE
                    ticketTitleText?.visibility = View.INVISIBLE
                    balanceGroup?.visibility = View.INVISIBLE
                    expUnitText?.visibility = View.INVISIBLE
                    expNumText?.visibility = View.INVISIBLE

                    expGroup?.visibility = View.VISIBLE
                    moveTicketImage2?.visibility = View.VISIBLE
                    expNum2Text?.visibility = View.VISIBLE
                    expUnit2Text?.visibility = View.VISIBLE
                } else {
                    ticketTitleText?.visibility = View.INVISIBLE
                    moveTicketImage2?.visibility = View.INVISIBLE
                    expGroup?.visibility = View.INVISIBLE
                    expNum2Text?.visibility = View.INVISIBLE
                    expUnit2Text?.visibility = View.INVISIBLE

                    balanceGroup?.visibility = View.VISIBLE
                    moveTicketImage?.visibility = View.VISIBLE
                    redPocketImage?.visibility = View.VISIBLE
                    balanceNumText?.visibility = View.VISIBLE
                    balanceUnitText?.visibility = View.VISIBLE
                    expUnitText?.visibility = View.VISIBLE
                    expNumText?.visibility = View.VISIBLE
                }
                // Texts are filled for both layouts whichever is visible. expNumText uses awardNum
                // while the other two use awardText, e.g. awardNum 50 gives "+50".
                expNum2Text?.text = "+" + bean.awardText
                expNumText?.text = "+" + bean.awardNum
                expUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                balanceNumText?.text = "+" + bean.awardText
                balanceUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        }
    }

    override fun onPreShow() {
        super.onPreShow()
        // The same measurement as in onDismiss, taken here before showing so bindReward gets
        // starting rectangles; an image without a size yields null.
        if (balanceGroup?.visibility == View.VISIBLE) {
            moveTicketImage?.let { moveTicketRect = it.toRect() }
            redPocketImage?.let { redPocketRect = it.toRect() }
        }
        if (balanceGroup?.visibility != View.VISIBLE && expGroup?.visibility == View.VISIBLE) {
            moveTicketImage2?.let { moveTicketRect = it.toRect() }
        }
        // The reward animation is bound into aniContainer only for a success bean; other outcomes
        // skip it.
        touchListener?.let {
            if (it.isSuccess) {
                aniContainer?.apply {
                    balanceView?.bindReward(this, moveTicketRect, redPocketRect, it)
                }
            }
        }
    }

    private var countdownDisposable: Disposable? = null

    @SuppressLint("")
    private fun startCountdown() {
        // Disposes any earlier timer so a repeated onStart cannot run two countdowns at once.
        countdownDisposable?.dispose()
        // Emits 0, 1, 2, 3 and onward, one per second starting at once, and handles each tick on
        // the main thread because it updates views.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The label shows 3 minus the tick, so it reads 3, 2, 1 and then 0 when tick 3
                    // closes the dialog about three seconds after it starts.
                    autoCloseTimeText?.text = (3 - it).toString() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    if (it >= 3) {
                        countdownDisposable?.dispose()
                        // Closes through the same path as the close button, which selects
                        // leftTouchCallback.
                        dismissWithResult()
                    }
                }
    }
}
