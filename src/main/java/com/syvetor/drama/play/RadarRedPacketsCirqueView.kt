/*
 * Shows a stretched radar ring image that spins while a separate timer animator calls back once
 * per cycle. start() launches both: the timer runs repeator seconds per cycle and calls onRepeat
 * on each repeat, while startScanMode turns the view once every sixth of that period. addCircle
 * and subCircle change the timer's repeat count, pause and resume act on both animators together,
 * and destory cancels both.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.syvetor.drama.R

class RadarRedPacketsCirqueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageResource(R.drawable.radar_red_packets_cirque_view_ani)
    }


    /**
     * The timer's 0–360 values are never read; it acts only as a clock, so with repeator=5
     * onRepeat fires every 5 seconds.
     */
    fun start(repeator: Int, delay: Int, onRepeat: () -> Unit) {
        val anim = ValueAnimator.ofFloat(0F, 360F)
        anim.interpolator = LinearInterpolator()
        anim.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                if(isDestory){
                    return
                }

            }

            override fun onAnimationRepeat(animation: Animator?) {
                super.onAnimationRepeat(animation)
                if(isDestory){
                    return
                }
                onRepeat()
            }
        })
        // -1 equals ValueAnimator.INFINITE, so the timer keeps repeating until subCircle lowers
        // the count or destory cancels it.
        anim.repeatCount = -1
        visibility = View.VISIBLE
        anim.setDuration(repeator * 1000L).start()
        animator = anim
        startScanMode(repeator)
    }

    private var isDestory = false

    fun subCircle() {
        animator?.let {
            // Counting down from INFINITE gives -2, which clamps to 0, so one call on an unbounded
            // timer lets it end after the current cycle.
            var repeatCount = it.repeatCount - 1
            if(repeatCount < 0){
                repeatCount = 0
            }
            it.repeatCount = repeatCount
        }
    }

    private var sweepAngle = 0F

    private var onlyRotation : ValueAnimator ?= null

    private fun startScanMode(second : Int) {
        onlyRotation?.cancel()
        this.rotation = 0F
        visibility = View.VISIBLE
        val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 360F)
        valueAnimator.addUpdateListener { animation ->
            val percent = animation.animatedFraction
            sweepAngle = 360 * percent
            this.rotation = sweepAngle
        }
        val interpolator = LinearInterpolator()
        valueAnimator.interpolator = interpolator
        // Integer math: second=3 gives 3000/6 = 500 ms per turn, six turns for each timer cycle.
        val duration: Long = (second  * 1000 / 6).toLong()
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.setDuration(duration).start()
        onlyRotation =valueAnimator
    }

    private var animator : ValueAnimator ?= null

    fun destory(){
        onlyRotation?.cancel()
        animator?.cancel()
        // Once set, the repeat listener returns early, so onRepeat is no longer called.
        isDestory = true
    }

    fun pause(){
        onlyRotation?.pause()
        animator?.pause()
    }

    fun resume(){
        onlyRotation?.resume()
        animator?.resume()
    }

    fun addCircle(){
        animator?.let {
            // An INFINITE count is kept; otherwise one repeat is added and start() restarts the
            // timer from its first cycle.
            val repeatCount = if (it.repeatCount == ValueAnimator.INFINITE) it.repeatCount else it.repeatCount + 1
            it.repeatCount = repeatCount
            it.start()
        }
    }


}
