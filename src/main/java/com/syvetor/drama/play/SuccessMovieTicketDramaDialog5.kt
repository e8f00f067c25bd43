/*
 * Shows a reward result dialog that switches between a balance-plus-exp layout and an exp-only
 * layout, fills its texts from touchListener and DataCenter, and closes through the go button, the
 * close button or a countdown of about three seconds. initViews binds the views and click
 * handlers, and onStart picks the layout and may start the countdown. On the way out, onHide and
 * onDismiss measure the window bounds of the reward icons. onHide may hand these bounds to
 * balanceView.bindReward, and onDismiss passes them to whichever callback the exit path stored in
 * resultCallback.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import unnamed.ActivityDialog
import unnamed.DimenUtils
import unnamed.StringDecryptor

/**
 * Back presses and outside touches are turned off in initViews. The dialog therefore closes only
 * through its own buttons, the countdown or a dismiss call from elsewhere.
 */
class SuccessMovieTicketDramaDialog5(
    activity: Activity,
) : ActivityDialog(activity) {
    private var successOverTitle: ImageView? = null
    private var redPocketImage: ImageView? = null
    private var titleImage: ImageView? = null
    private var moveTicketImage2: ImageView? = null
    private var expUnitText2: TextView? = null
    private var expNumText2: TextView? = null
    private var balanceDescText: TextView? = null
    private var goButton: TextView? = null
    private var balanceUnitText: TextView? = null
    private var balanceNumText: TextView? = null

    private var moveTicketImage: ImageView? = null
    private var container: ViewGroup? = null
    private var aniContainer: ViewGroup? = null

    private var ticketTitleText: TextView? = null
    private var autoCloseTimeText: TextView? = null

    private var countdownDisposable: Disposable? = null

    private var expUnitText: TextView? = null
    private var expNumText: TextView? = null

    /**
     * Set just before dismissal: the go button stores rightTouchCallback, and close and the
     * countdown store leftTouchCallback. If the dialog is dismissed while this is still null,
     * onDismiss invokes nothing.
     */
    private var resultCallback: ((redPocketRect: IntArray?, ticketRect: IntArray?) -> Unit)? = null

    private var balanceView: DramaBalanceView? = null

    /**
     * Hold [x, y, width, height] in window coordinates, or null when the view had no size. Both
     * are written in onHide and written again in onDismiss.
     */
    private var ticketRect: IntArray? = null
    private var redPocketRect: IntArray? = null

    /**
     * findViewById runs on first access and its result is cached, including a null result. The
     * first access must therefore come after the layout is set up.
     */
    private val expBalanceGroupLazy = lazy {
        findViewById<Group>(R.id.g_exp_balance)
    }

    private val expGroupLazy = lazy {
        findViewById<Group>(R.id.g_exp)
    }

    @SuppressLint("")
    private fun startCountdown() {
        countdownDisposable?.dispose()
        // interval(0, 1, SECONDS) emits 0 at once and then 1, 2 and 3 a second apart. The text
        // counts 3, 2, 1, 0 and the dialog closes on the fourth tick, about three seconds after
        // start.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                autoCloseTimeText?.text = (3 - it).toString() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // At it == 3 the stream is disposed first, so no further tick can call
                // dismissWithResult a second time.
                if (it >= 3) {
                    countdownDisposable?.dispose()
                    dismissWithResult()
                }
            }
    }

    // Returns [x, y, width, height] in window coordinates, or null before the view is laid out.
    private fun computeViewRect(view: View): IntArray? {
        val coord = IntArray(2)
        // A view that has not been laid out reports width or height 0, so it returns null instead
        // of a misleading rect at the origin.
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(coord)
            return intArrayOf(coord[0], coord[1], view.width, view.height)
        }
        return null
    }

    private fun dismissWithResult() {
        // The shared exit for the close button and the countdown. The callback is stored before
        // dismiss() because onDismiss reads it.
        resultCallback = leftTouchCallback
        dismiss()
    }

    override fun onHide() {
        super.onHide()

        // Capture the on-screen bounds of the visible reward icons.
        if (getBalanceGroup()?.isVisible == true) {
            moveTicketImage?.let {
                ticketRect = computeViewRect(it)
            }
            redPocketImage?.let {
                redPocketRect = computeViewRect(it)
            }
        }

        // This condition also holds whenever the previous one did. In the balance layout,
        // ticketRect ends up measured from moveTicketImage2, not from moveTicketImage.
        if (getBalanceGroup()?.isVisible == true || getExpGroup()?.isVisible == true) {
            moveTicketImage2?.let {
                ticketRect = computeViewRect(it)
            }
        }

        // Binding runs only when touchListener's rewardKey equals the decrypted key. Binding also
        // needs both aniContainer and balanceView, and it is skipped without error if either is
        // missing.
        touchListener?.takeIf { it.rewardKey == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) }?.let {
            val con = aniContainer ?: return@let
            val bl = balanceView ?: return@let
            bl.bindReward(con, ticketRect, redPocketRect, it)
        }
    }

    override fun getLayoutRes() = R.layout.gz_drama_success_movie_ticket_drama_dialog5

    override fun initViews() {
        super.initViews()

        // Makes the dialog non-cancelable, so a dismissal always passes through a path that can
        // set resultCallback.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        container = findViewById(R.id.container)
        successOverTitle = findViewById(R.id.iv_success_over_title)
        titleImage = findViewById(R.id.iv_title)
        moveTicketImage = findViewById(R.id.iv_move_tickect)
        moveTicketImage2 = findViewById(R.id.iv_move_tickect2)
        redPocketImage = findViewById(R.id.iv_red_pocket)
        expNumText = findViewById(R.id.tv_exp_num)
        expUnitText = findViewById(R.id.tv_exp_unit)
        expUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expUnitText2 = findViewById(R.id.tv_exp_unit2)
        expUnitText2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expNumText2 = findViewById(R.id.tv_exp_num2)
        balanceNumText = findViewById(R.id.tv_balance_num)
        balanceUnitText = findViewById(R.id.tv_balance_unit)
        balanceUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ticketTitleText = findViewById(R.id.tv_tickect_title)
        balanceDescText = findViewById(R.id.tv_balance_desc)
        autoCloseTimeText = findViewById(R.id.auto_close_time_tv)
        autoCloseTimeText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceView = findViewById(R.id.drama_balance_view)
        // balanceView only displays here. It is bound in onHide rather than used for input.
        balanceView?.setInteractive(false)
        aniContainer = findViewById(R.id.fl_ani)

        goButton = findViewById(R.id.iv_go)
        goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // The go button stores rightTouchCallback before dismissing. onDismiss then measures the
        // icons and invokes that callback.
        goButton?.setOnClickListener { view ->
            resultCallback = rightTouchCallback
            // Hides the balance view before the dialog closes.
            balanceView?.visibility = View.INVISIBLE
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<View>(R.id.iv_close)?.setOnClickListener { view ->
            balanceView?.visibility = View.INVISIBLE
            dismissWithResult()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        moveTicketImage2?.setImageResource(R.drawable.hh_drama_detail_exp)
        redPocketImage?.setImageResource(R.drawable.hh_drama_detail_exp)
        moveTicketImage?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    override fun onDismiss() {
        // Stops the countdown so that a tick arriving during dismissal cannot start a second
        // close.
        countdownDisposable?.dispose()

        if (getBalanceGroup()?.isVisible == true) {
            moveTicketImage?.let {
                ticketRect = computeViewRect(it)
            }
            redPocketImage?.let {
                redPocketRect = computeViewRect(it)
            }
        }

        if (getBalanceGroup()?.isVisible == true || getExpGroup()?.isVisible == true) {
            moveTicketImage2?.let {
                ticketRect = computeViewRect(it)
            }
        }

        // Runs after the final measurement and before super.onDismiss, with whatever rects were
        // obtained (either may be null).
        resultCallback?.invoke(redPocketRect, ticketRect)

        super.onDismiss()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()

        // Everything below depends on touchListener. If it is null, the views keep the state set
        // in initViews and no countdown starts.
        touchListener?.let {
            if (it.showCountdown) {
                autoCloseTimeText?.let { timeText ->
                    timeText.isVisible = true
                    startCountdown()
                }
            } else {
                autoCloseTimeText?.isVisible = false
            }

            DataCenter.getInstance().getEpisodeBalanceAward { award ->
                balanceDescText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (it.userInfo.balanceInfo.effectTime * award).toInt() + ""
            }
            // The over state uses a 175 dp wide title and shows successOverTitle. The other state
            // uses a 205 dp title and leaves successOverTitle invisible but still taking space.
            if (it.isOver) {
                titleImage?.let { title ->
                    title.layoutParams.width = DimenUtils.getPixelSize(R.dimen.gz_dp_175)
                    title.layoutParams.height = DimenUtils.getPixelSize(R.dimen.gz_dp_40)
                    title.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                    title.requestLayout()
                }
                goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                successOverTitle?.isVisible = true
            } else {
                titleImage?.let { title ->
                    title.layoutParams.width = DimenUtils.getPixelSize(R.dimen.gz_dp_205)
                    title.layoutParams.height = DimenUtils.getPixelSize(R.dimen.gz_dp_40)
                    title.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    title.requestLayout()
                }
                goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                successOverTitle?.isInvisible = true
            }

            // The value this callback receives is ignored. The choice between layouts comes from
            // touchListener's remainingRatio.
            DataCenter.getInstance().getBalanceInfo { _ ->
                if (it.remainingRatio <= 0.0) {
                    // isInvisible (View.INVISIBLE) keeps the views' size. computeViewRect can
                    // still return non-null bounds for hidden icons.
                    moveTicketImage?.isInvisible = true
                    redPocketImage?.isInvisible = true
                    balanceNumText?.isInvisible = true
                    balanceUnitText?.isInvisible = true
                    ticketTitleText?.isInvisible = true
                    getBalanceGroup()?.isInvisible = true
                    expUnitText?.isInvisible = true
                    expNumText?.isInvisible = true
                    getExpGroup()?.isVisible = true
                    moveTicketImage2?.isVisible = true
                    expNumText2?.isVisible = true
                    expUnitText2?.isVisible = true
                } else {
                    ticketTitleText?.isInvisible = true
                    moveTicketImage2?.isInvisible = true
                    getExpGroup()?.isInvisible = true
                    expNumText2?.isInvisible = true
                    expUnitText2?.isInvisible = true
                    getBalanceGroup()?.isVisible = true
                    moveTicketImage?.isVisible = true
                    redPocketImage?.isVisible = true
                    balanceNumText?.isVisible = true
                    balanceUnitText?.isVisible = true
                    expUnitText?.isVisible = true
                    expNumText?.isVisible = true
                }

                // These texts are set in both branches, so the hidden layout also holds current
                // values.
                expNumText2?.text = "+${it.expReward}"
                expNumText?.text = "+${it.balanceReward}"

                expUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                balanceNumText?.text = "+${it.expReward}"
                balanceUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        }
    }

    private fun getBalanceGroup() = expBalanceGroupLazy.value
    private fun getExpGroup() = expGroupLazy.value
}
