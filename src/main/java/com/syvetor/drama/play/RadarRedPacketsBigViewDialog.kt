/*
 * Shows a dialog that reveals a reward amount with a pop-in scale animation. When the user closes
 * or proceeds, it hands the on-screen location of a red-pocket image to caller-supplied callbacks.
 * Callers set addBalance, optionally call xy(...) for the pivot rectangle, and assign
 * closeRunnable and goRunnable before showing. onStart then fills in the amount and starts both
 * animator sets, and onStop cancels them. Each button captures the image location before
 * dismissing, so each callback gets a position even though the dialog is already gone.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import unnamed.StringDecryptor
import unnamed.ViewLocationHelper
import kotlin.math.abs

class RadarRedPacketsBigViewDialog(context: Context) : NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog) {

    var addBalance: String? = null
    private var clRootAni: AnimatorSet? = null
    private var ivGoAni: AnimatorSet? = null

    /**
     * Rewritten on every button click just before dismissal; it stays null until the first click.
     */
    private var ivRedPocketPosition:IntArray? = null

    /**
     * Read in onStart as x, y, width, height; when null, the root keeps its default pivot.
     */
    private var xy :IntArray?=null

    private val clRoot :View? by lazy { findViewById(R.id.cl_root) }

    private  val ivGo :View? by lazy { findViewById(R.id.iv_go) }
    private val ivRedPocket :View? by lazy { findViewById(R.id.iv_red_pocket) }

    private val tvBalanceNum :TextView? by lazy { findViewById(R.id.tv_balance_num) }
    private val tvTotalBalanceNum :TextView? by lazy { findViewById(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc :TextView? by lazy { findViewById(R.id.tv_total_balance_desc) }
    private val tvBalanceNumUnitRight :TextView? by lazy { findViewById(R.id.tv_balance_num_unit_right) }
    private val tvBalanceNumDesc :TextView? by lazy { findViewById(R.id.tv_balance_num_desc) }
    private val tvBalanceBottomDesc :TextView? by lazy { findViewById(R.id.tv_balance_bottom_desc) }

    /**
     * Both callbacks receive the location captured at click time, which is null if the red-pocket
     * view was not found.
     */
    var closeRunnable: ((IntArray?) -> Unit?)? = null
    var goRunnable: ((IntArray?) -> Unit?)? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_radar_red_packets_big_success_dialog
    }

    override fun init() {
        super.init()
        // The dialog can only be dismissed through the close and go buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        tvBalanceNumUnitRight?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceBottomDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            ivRedPocket?.run {
                ivRedPocketPosition = ViewLocationHelper.getLocation(this)
            }
            clRoot?.run {
                // The dialog shrinks the root to zero over 300 ms and dismisses only in
                // onAnimationEnd, so closeRunnable runs after the shrink finishes.
                this.animate().setDuration(300).scaleX(0f).scaleY(0f).setListener(object :AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        dismissNoAnimation()
                        // Clearing the listener keeps this adapter from firing again on later
                        // animate() calls on the same view.
                        this@run.animate().setListener(null)
                        closeRunnable?.invoke(ivRedPocketPosition)
                    }
                }).start()
            }
        }

        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            ivRedPocket?.run {
                ivRedPocketPosition = ViewLocationHelper.getLocation(this)
            }
            // Unlike close, go skips the shrink: the dialog dismisses at once, then the callback
            // runs.
            dismissNoAnimation()
            goRunnable?.invoke(ivRedPocketPosition)
        }
    }

    override fun onStart() {
        super.onStart()
        this.addBalance?.apply {
            tvBalanceNum?.text = this
        }

        clRoot?.apply {
            // Starting at zero avoids one frame at full size before the animator's first update.
            scaleX = 0f
            scaleY = 0f
            // Scale around the centre of the given x, y, width, height rect
            xy?.apply {
                // For xy = [100, 200, 300, -80] the pivot is (250, 160); abs keeps a negative
                // width or height giving a positive half-size offset.
                pivotX = (this[0] + abs(this[2].toFloat()) / 2.0f)
                pivotY = (this[1] + abs(this[3].toFloat()) / 2.0f)
            }
            // Cancelling first keeps an animator from an earlier show from still writing scale.
            clRootAni?.cancel()
            clRootAni = AnimatorSet().apply {
                playTogether(
                    ValueAnimator.ofFloat(0f, 1.2f, 1.0f).apply {
                        interpolator = LinearInterpolator()
                        duration = 300

                        addUpdateListener {
                            val f: Float = it.animatedValue as Float
                            clRoot?.scaleX = f
                            clRoot?.scaleY = f
                        }
                    }
                )
                start()
            }
        }

        ivGoAni?.cancel()
        ivGoAni = AnimatorSet().apply {
            playTogether(
                    ValueAnimator.ofFloat(0f, 1.2f, 1.0f).apply {
                        interpolator = LinearInterpolator()
                        duration = 300

                        addUpdateListener {
                            val f: Float = it.animatedValue as Float
                            ivGo?.scaleX = f
                            ivGo?.scaleY = f
                        }
                    },

                    ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
                        interpolator = LinearInterpolator()
                        duration = 880
                        repeatCount = -1

                        addUpdateListener {
                            val f: Float = it.animatedValue as Float
                            ivGo?.scaleX = f
                            ivGo?.scaleY = f
                        }
                    }
            )
            start()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here stops the endless pulse once the dialog is no longer visible.
        clRootAni?.cancel()
        ivGoAni?.cancel()
    }

    override fun getInAnimation(): AnimationSet? {
        return null
    }

    override fun getOutAnimation(): AnimationSet? {
        return null
    }

    /**
     * This must be called before the dialog is shown, since onStart reads the value when setting
     * the pivot.
     */
    fun xy(it: IntArray) {
        this.xy = it
    }

}
