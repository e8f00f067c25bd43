/*
 * Draws a rounded-rectangle outline with a bitmap-shaded stroke and makes a dash pattern travel
 * around it without end. On the first layout pass, onLayout creates the path, builds it from the
 * view size, computes the outline length and four dash and gap intervals, then starts an infinite
 * ValueAnimator. Each frame sets a new DashPathEffect on the shared paint with the animated phase
 * and invalidates the view, so onDraw only draws the cached path. Detaching cancels the animator,
 * and later layouts do not restart it because pathLength stays nonzero.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.blankj.utilcode.util.SizeUtils
import com.syvetor.drama.R

import kotlin.jvm.JvmOverloads
import kotlin.math.PI

import unnamed.DimenUtils
import unnamed.StringDecryptor

class KSNewUserTipAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Pixel stroke width; the path is inset by half of it because a stroke is centered on its
     * path, which keeps the full stroke inside the view bounds.
     */
    val strokeWidth = SizeUtils.dp2px(6f).toFloat()
    private var cornerRadius = DimenUtils.getPixelSize(R.dimen.gz_dp_20).toInt()
    val label = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Shared by onDraw and the animator listener; with CLAMP tiling, any area beyond the bitmap's
     * size repeats the bitmap's edge pixels.
     */
    private var paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = this@KSNewUserTipAnimatorView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        val shader = BitmapShader(
            BitmapFactory.decodeResource(resources, R.drawable.new_user_tip_color_bg),
            Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
        )
        this.shader = shader
    }

    /**
     * Stays null until the first onLayout, so onDraw draws nothing before then.
     */
    private var path: Path? = null
    private var animator: ValueAnimator? = null

    private var dashIntervals: FloatArray? = null
    /**
     * Zero means the intervals are not yet computed; onLayout uses this as its run-once flag.
     */
    private var pathLength = 0f

    // Rounded-rectangle outline, inset by half the stroke width
    private fun buildPath(h: Int, w: Int) {
        // Runs only after onLayout has assigned a Path; segments are appended, so a second call
        // would add a second outline.
        if (path != null) {
            val length = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + left +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + top +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + right +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + bottom
            // Starts on the left edge below the top-left corner and runs down, right along the
            // bottom, up the right side and left along the top; each arcTo joins the previous
            // line's end.
            path!!.moveTo(strokeWidth / 2, strokeWidth / 2 + cornerRadius)
            path!!.lineTo(strokeWidth / 2, h - cornerRadius - strokeWidth / 2)
            // Each oval is a 2·cornerRadius square, and the negative sweep turns 180°→90°, so the
            // arc begins exactly where the left side ended.
            path!!.arcTo(
                RectF(
                    strokeWidth / 2, h - strokeWidth / 2 - 2 * cornerRadius,
                    strokeWidth / 2 + 2 * cornerRadius, h - strokeWidth / 2
                ),
                180f, -90f
            )
            path!!.lineTo(w - strokeWidth / 2 - cornerRadius, h - strokeWidth / 2)
            path!!.arcTo(
                RectF(
                    w - strokeWidth / 2 - 2 * cornerRadius, h - strokeWidth / 2 - 2 * cornerRadius,
                    w - strokeWidth / 2, h - strokeWidth / 2
                ),
                90f, -90f
            )
            path!!.lineTo(w - strokeWidth / 2, strokeWidth / 2 + cornerRadius)
            path!!.arcTo(
                RectF(
                    w - strokeWidth / 2 - 2 * cornerRadius, strokeWidth / 2,
                    w - strokeWidth / 2, strokeWidth / 2 + 2 * cornerRadius
                ),
                0f, -90f
            )
            path!!.lineTo(strokeWidth / 2 + cornerRadius, strokeWidth / 2)
            path!!.arcTo(
                RectF(
                    strokeWidth / 2, strokeWidth / 2,
                    strokeWidth / 2 + 2 * cornerRadius, strokeWidth / 2 + 2 * cornerRadius
                ),
                270f, -90f
            )
        }
    }

    private fun startDashAnimation() {
        // Created once; later calls only start the existing animator again.
        if (animator == null) {
            // Linear phase from 0 to the full outline length over 3 s, restarting, so the pattern
            // circles once per cycle at constant speed.
            animator = ValueAnimator.ofFloat(0f, pathLength)
            animator?.apply {
                duration = 3000
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                addUpdateListener { animator ->
                    dashIntervals?.let {
                        // A new DashPathEffect carries each frame's phase; invalidate makes onDraw
                        // stroke with it.
                        paint.pathEffect =
                            DashPathEffect(it, animator.animatedValue as Float)
                        invalidate()
                    }
                }
            }
        }
        animator?.start()
    }

    private fun stopAnimation() {
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops further phase updates and invalidations once the view leaves the
        // window.
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        canvas?.let {
            path?.let { it1 -> it.drawPath(it1, paint) }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The path and intervals come from the first layout's size only; later size changes do not
        // rebuild them.
        if (path == null) {
            path = Path()
            buildPath(bottom - top, right - left)
        }
        // Example with width 200, height 100, strokeWidth 6 and cornerRadius 20: adjustedHeight =
        // 100−6−40 = 54, adjustedWidth = 200−6−40 = 154, arcLength = 2π·20 ≈ 125.66, pathLength ≈
        // 416 + 125.66 = 541.66.
        if (pathLength == 0f) {
            val height = bottom - top
            val width = right - left

            val adjustedHeight = height - strokeWidth - 2 * cornerRadius
            val adjustedWidth = width - strokeWidth - 2 * cornerRadius

            // The four quarter-circle corners add up to one full circle.
            val arcLength = 2 * PI * cornerRadius

            val sideLength = 2 * adjustedWidth + 2 * adjustedHeight

            // The four intervals below add up to exactly this length (two heights, two widths, one
            // circle), so one pattern period spans the outline and a 0..pathLength phase sweep
            // loops without a jump.
            pathLength = (sideLength + arcLength).toFloat()

            // Dash and gap lengths of the moving stroke
            dashIntervals = floatArrayOf(
                (3 * adjustedHeight / 4 + arcLength / 4 + 3 * adjustedWidth / 4).toFloat(),
                (adjustedWidth / 4 + arcLength / 4 + adjustedHeight / 2).toFloat(),
                (adjustedHeight / 2 + arcLength / 4 + adjustedWidth / 3).toFloat(),
                (2 * adjustedWidth / 3 + arcLength / 4 + adjustedHeight / 4).toFloat()
            )

            startDashAnimation()
        }
    }


}
