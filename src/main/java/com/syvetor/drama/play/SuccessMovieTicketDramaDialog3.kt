/*
 * Shows a dialog the user cannot cancel that reports a ticket result, filling its title, button
 * text and balance lines in onStart from touchListener and from DataCenter callbacks. The go
 * button selects rightTouchCallback, while the close button and the countdown go through
 * dismissWithResult, which selects leftTouchCallback. onDismiss then invokes the selected callback
 * with startRect and the ticket image's window rectangle. onDismissCallback must be set before
 * dismiss is called, because onDismiss reads it.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import unnamed.ActivityDialog
import unnamed.StringDecryptor
import unnamed.DimenUtils
import unnamed.UserInfo2

class SuccessMovieTicketDramaDialog3 constructor(activity: Activity):ActivityDialog(activity) {

    private var container: ViewGroup?=null   // 获取到全体的根节点
    private var successOverTitle:ImageView? = null
    private var titleImage:ImageView? = null        // 标题图片
    private var ticketImage:ImageView?  =null
    private var expNumText:TextView? = null
    private var expUnitText:TextView? = null
    private var balanceDescText:TextView? = null
    private var countdownText:TextView? = null
    private var balanceView: DramaBalanceView? = null
    private var animContainer:ViewGroup? =null
    private var goButton:TextView? = null
    /**
     * Kept so a running countdown can be stopped before a new one starts and when the dialog is
     * dismissed.
     */
    private var timerDisposable: Disposable? = null
    private var startRect:IntArray? = null
    /**
     * Holds [x, y, width, height] in window coordinates as built by getViewRect, or null if the
     * view had no size.
     */
    private var ticketRect:IntArray? = null

    private var onDismissCallback: ((startRect: IntArray?, ticketRect: IntArray?) -> Unit)? = null

    @SuppressLint("CheckResult")
    private fun startCountdown() {
        timerDisposable?.dispose()
        // The interval emits 0, 1, 2, 3 at one-second steps, starting at once, so the label shows
        // 3, 2, 1, 0. At tick 3 the timer stops and the dialog closes.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { aLong ->
                countdownText?.text = (3 - aLong).toString() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                if (aLong >= 3) {
                    // 倒计时3秒后关闭
                    timerDisposable?.dispose()
                    dismissWithResult()
                }
            }
    }

    private fun dismissWithResult() {
        // Assigned before dismiss because onDismiss invokes whatever is stored here.
        onDismissCallback = leftTouchCallback
        dismiss()
    }

    /**
     * Example: a 200x120 view at window position (40, 300) gives [40, 300, 200, 120].
     */
    private fun getViewRect(view: View): IntArray? {
        val location = IntArray(2)
        // A view with zero width or height has no usable position, so null is returned instead.
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(location)
            return intArrayOf(location[0], location[1], view.width, view.height)
        }
        return null
    }

    override fun onResume() {
        super.onResume()
        // If the image has no size yet, ticketRect is null and bindReward receives null as its
        // target.
        ticketImage?.let {
            ticketRect = getViewRect(it)
        }
        val bean = touchListener
        if(bean!=null){
            // Only a reward that is already granted is bound for animation, with a null start
            // rectangle.
            if(bean.isRewarded){
                animContainer?.let {
                    balanceView?.let { balance ->
                        balance.bindReward(it, null, ticketRect, bean)
                    }
                }
            }

        }

    }
    override fun getLayoutId(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog3
    }

    override fun initViews() {
        super.initViews()
        // Back presses and outside touches are ignored, so only the two buttons or the countdown
        // close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        container = findViewById(R.id.container)
        successOverTitle = findViewById(R.id.iv_success_over_title)
        titleImage = findViewById(R.id.iv_title)
        ticketImage = findViewById(R.id.iv_move_tickect2)
        expUnitText = findViewById(R.id.tv_exp_unit2)
        expUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expNumText = findViewById(R.id.tv_exp_num2)
        balanceDescText = findViewById(R.id.tv_balance_desc)
        countdownText = findViewById(R.id.auto_close_time_tv)
        countdownText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceView = findViewById(R.id.drama_balance_view)
        balanceView?.setInteractive(false)
        animContainer = findViewById(R.id.fl_ani)
        goButton = findViewById(R.id.iv_go)
        goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        goButton?.setOnClickListener {
            // The callback is set first, and the balance view is hidden before the dialog is
            // dismissed.
            onDismissCallback = rightTouchCallback
            balanceView?.visibility = View.INVISIBLE
            dismiss()
        }
        findViewById<View?>(R.id.iv_close)?.setOnClickListener {
            balanceView?.visibility = View.INVISIBLE
            dismissWithResult()
        }
        ticketImage?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    override fun onDismiss() {
        // Stops the timer so that a later tick cannot call dismissWithResult again on a closed
        // dialog.
        timerDisposable?.dispose()
        ticketImage?.let {
            // Measured again because the image may have moved or been resized since onResume.
            ticketRect = getViewRect(it)
        }
        onDismissCallback?.invoke(startRect, ticketRect)
        super.onDismiss()
    }


    @SuppressLint("CheckResult")
    override fun onStart() {
        super.onStart()
        touchListener?.let { bean ->
            DataCenter.getInstance().getEpisodeBalanceAward {
                balanceDescText?.text =
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (it * bean.userBalance.balance.effectTime).toInt() + ""
            }
            // The over state uses a 175x40 dp title and shows successOverTitle. Otherwise the
            // title is 205x40 dp and successOverTitle is made invisible, which keeps its space.
            if(bean.isOver){
                titleImage?.let {
                    it.layoutParams.width = DimenUtils.getPixelSize(R.dimen.gz_dp_175)
                    it.layoutParams.height = DimenUtils.getPixelSize(R.dimen.gz_dp_40)
                    it.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                    // 更新视图树
                    it.requestLayout()
                }
                goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                successOverTitle?.visibility = View.VISIBLE
            }else{
                titleImage?.let {
                    it.layoutParams.width = DimenUtils.getPixelSize(R.dimen.gz_dp_205)
                    it.layoutParams.height = DimenUtils.getPixelSize(R.dimen.gz_dp_40)
                    it.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    // 更新视图树
                    it.requestLayout()
                }

                // When the result is not over, the button text depends on whether the reward was
                // granted.
                if(bean.isRewarded){
                    goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }else{
                    goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }
                successOverTitle?.visibility = View.INVISIBLE
            }

            DataCenter.getInstance().getBalanceInfo {
                ticketImage?.visibility = View.VISIBLE
                expNumText?.visibility = View.VISIBLE
                expUnitText?.visibility = View.VISIBLE
                // The ticket image, count and unit appear only when this callback runs, for
                // example "+2" for two tickets.
                expNumText?.text = "+" + bean.ticketCount
                expUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        }

    }

}
