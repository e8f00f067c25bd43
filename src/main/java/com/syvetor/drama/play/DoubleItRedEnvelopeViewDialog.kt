/*
 * Shows a non-cancelable reward dialog whose background image spins endlessly while it is visible,
 * and hands each button press to a callback the caller assigns. Callers set the callbacks and
 * progressRedpackBean before showing; init wires the views and builds the animator, onStart fills
 * the amount texts from the bean and starts the spin, and onStop cancels it. Every button
 * dismisses the dialog first and then runs its callback, so a missing callback just closes the
 * dialog.
 */
package com.syvetor.drama.play

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import unnamed.DecimalMath
import unnamed.DoubleRedPacket
import unnamed.StringDecryptor
import unnamed.ViewLocationHelper

class DoubleItRedEnvelopeViewDialog(context: Context) : NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {

    private val ivRedPack by lazy { findViewById<View>(R.id.iv_red_pack_ani) }
    private val ivRedPocket by lazy { findViewById<View>(R.id.iv_red_pocket) }
    private val tvBalanceNum by lazy { findViewById<TextView>(R.id.tv_balance_num) }
    private val tvRedEnvelopeBottom by lazy { findViewById<TextView>(R.id.tv_red_envelope_bottom) }
    private val tvGiveUup by lazy { findViewById<TextView>(R.id.give_up) }
    private var animator: ValueAnimator? = null
    var addBalance: String? = null
    var watchVideoRunnable: (() -> Unit)? = null
    var closeRunnable: (() -> Unit)? = null
    var giveUpRunnable: ((IntArray?) -> Unit)? = null
    var progressRedpackBean: DoubleRedPacket? = null

    override fun getLayoutResource() = R.layout.gz_drama_doubleit_red_envelope_dialog

    override fun init() {
        super.init()
        // Back presses and outside touches are ignored, so the dialog closes only through the
        // three buttons below.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.tv_balance_unit)?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf(),
        )

        val giupTxt = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf(),
        )
        findViewById<TextView>(R.id.give_up)?.text = giupTxt

        // The angle comes from animatedFraction rather than the animated value: at 2.5 s into a 10
        // s cycle the fraction is 0.25, giving 90 degrees, and it wraps to 0 each repeat.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = 10000
            addUpdateListener {
                ivRedPack?.rotation = 360 * it.animatedFraction
            }
        }

        findViewById<View>(R.id.red_envelope_bottom)?.setOnClickListener {
            dismiss()
            watchVideoRunnable?.invoke()
        }

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
            closeRunnable?.invoke()
        }

        tvGiveUup?.setOnClickListener {
            // Screen position of the red pocket, handed to the give-up callback
            val locationOnScreen = ivRedPocket?.let { ViewLocationHelper.getViewLocation(it) }
            dismiss()
            giveUpRunnable?.invoke(locationOnScreen)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()

        progressRedpackBean?.apply {
            // Only the last amount is shown; a null or empty list leaves the balance and give-up
            // texts as init left them.
            val lastValue = amountInfo.amountList?.lastOrNull()
            if (lastValue != null) {
                val format = DecimalMath.toDecimalString(lastValue)
                tvBalanceNum?.text = "+$format"
                tvGiveUup?.text = "${StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf(),
                )}$format"
            }

            // Set whether or not an amount was found, using rewardAmount.
            tvRedEnvelopeBottom?.text =
                "${StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf(),
                )}${DecimalMath.toDecimalString(rewardAmount)}"
        }

        animator?.start()
    }

    override fun onStop() {
        super.onStop()

        // The animator repeats forever, so stopping it here keeps it from running while hidden;
        // the next onStart restarts it from zero.
        animator?.cancel()
    }


}
