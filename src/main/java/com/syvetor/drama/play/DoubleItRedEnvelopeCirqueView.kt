/*
 * Draws a filled circle with a stroked arc on top that sweeps clockwise from the top as a
 * ValueAnimator runs. playAnimation creates the animator; each frame it sets sweepAngle and asks
 * for a redraw. onLayout works out the center, radius and arc bounds that onDraw uses, and the
 * other control methods act only on the animator playAnimation made. A cancelled flag stops the
 * end and repeat callbacks after cancelAnimation.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.syvetor.drama.R

import unnamed.DimenUtils
import unnamed.StringDecryptor

class DoubleItRedEnvelopeCirqueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Pixel width of the arc stroke, also used to inset arcBounds by half a stroke.
     */
    private val strokeWidth = DimenUtils.getDimensionPx(R.dimen.gz_dp_3)
    private var animator: ValueAnimator? = null

    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f

    // 圆弧扫过的角度
    private var sweepAngle: Float = 0f

    /**
     * Stays null until the first layout, so onDraw skips the arc until then.
     */
    private var arcBounds: RectF? = null

    // 背景圆的画笔
    private val circlePaintLazy = lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor(StringDecryptor.decrypt(
                byteArrayOf(), byteArrayOf()
            ))
        }
    }
    private val circlePaint: Paint get() = circlePaintLazy.value

    // 初始化paint
    private val arcPaintLazy = lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = this@DoubleItRedEnvelopeCirqueView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            color = Color.parseColor(StringDecryptor.decrypt(
                byteArrayOf(), byteArrayOf()
            ))
            val mSweepGradient = SweepGradient(
                centerX, centerY,
                gradientColors,
                null
            )
            val rotateMatrix = Matrix()
            // A SweepGradient starts at three o'clock; rotating it by -90 degrees moves its start
            // to twelve o'clock, where drawArc starts.
            rotateMatrix.setRotate(-90f, centerX, centerY)
            mSweepGradient.setLocalMatrix(rotateMatrix)
            shader =mSweepGradient
        }
    }
    private val arcPaint: Paint get() = arcPaintLazy.value

    private val gradientColors: IntArray=intArrayOf(
    )

    private var cancelled = false

    fun playAnimation(
        during: Int, repeatCount: Int,
        onRepeat: () -> Unit,
        onEnd: () -> Unit,
    ) {
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            addUpdateListener { animation ->
                val progress = animation.animatedFraction
                // The interpolator is linear, so the fraction maps straight to degrees: 0.25 gives
                // 90 degrees.
                sweepAngle = 360 * progress

                invalidate() // 通知视图重绘
            }
            interpolator = LinearInterpolator() // 设置匀速插值器
        }
        with(animator!!) {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // cancel() also calls onAnimationEnd, so this check keeps onEnd from running
                    // then. The flag is never cleared, so after any cancel these callbacks are
                    // skipped for every later animator too.
                    if (cancelled) return
                    onEnd()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)
                    if (cancelled) return
                    onRepeat()
                }
            })
        }

        // during is in seconds: 5 gives 5000 ms per cycle. A negative repeatCount instead gives
        // one 300 ms run, with the repeat count left at its default.
        var timeSpan = (during * 1000L)
        if (repeatCount < 0){
            timeSpan = 300L
        }else{
            animator!!.repeatCount = repeatCount
        }

        animator!!.setDuration(timeSpan)
            .start()
    }

    fun pauseAnimation() {
        animator?.pause()
    }

    fun addRepeat(){
        // Adds one more cycle to the current run.
        animator?.repeatCount = animator!!.repeatCount + 1
    }

    fun startAnimator(){
        animator?.start()
    }

    fun resumeAnimation() {
        animator?.resume()
    }

    fun removeRepeat(){
        // Clamped at 0 so the count never drops to -1, which ValueAnimator reads as infinite
        // repeat.
        animator?.repeatCount = (animator!!.repeatCount - 1).coerceAtLeast(0)
    }

    fun cancelAnimation() {
        cancelled = true
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawCircle(centerX, centerY, radius, circlePaint)
            // 绘制圆弧
            arcBounds?.let {
                canvas.drawArc(it, -90f, sweepAngle, false, arcPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerX = width / 2f
        centerY = height / 2f
        // The radius comes from the width only, so the circle fills the view's width.
        radius= width / 2f
        // With a 9 px stroke on a 100 px view, the bounds run from 4.5 to 95.5, so the whole
        // stroke stays inside the view.
        arcBounds = RectF(
            0f + strokeWidth / 2,
            0f + strokeWidth / 2,
            width - strokeWidth / 2,
            height - strokeWidth / 2
        )
    }

}
