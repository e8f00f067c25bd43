/*
 * Wraps player content in a FrameLayout that watches each gesture but takes none of it until the
 * finger lifts. ACTION_DOWN records the start point. Each ACTION_MOVE sorts the step since the
 * previous move into allowVerticalIntercept. ACTION_UP measures the whole gesture from the down
 * point and decides whether to intercept. A gesture inside the touch slop counts as a tap and runs
 * tapAction.
 */
package com.syvetor.drama.play.csj

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import kotlin.jvm.JvmOverloads
import unnamed.StringDecryptor

class CsjPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
)  : FrameLayout(context, attrs){

    /**
     * Run from onInterceptTouchEvent when a gesture ends inside the slop; when null, the tap is
     * still intercepted but nothing runs.
     */
    var tapAction: Runnable? = null
    /**
     * Vertical gestures longer than this are never intercepted at ACTION_UP; it is a quarter of
     * the screen height only until onLayout replaces it.
     */
    private var maxVerticalDistance=ScreenUtils.getScreenHeight() /4

    private var downX = 0f
    private var downY = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Written by the latest ACTION_MOVE and read only at ACTION_UP for vertical gestures, so the
     * last move decides; cleared on every ACTION_DOWN.
     */
    private var allowVerticalIntercept = false
    private var touchSlop = android.view.ViewConfiguration.get(context).scaledTouchSlop


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                allowVerticalIntercept = false
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                downX = ev.x
                downY = ev.y
                lastTouchX = ev.x
                lastTouchY = ev.y
                return false  // 让子View先处理
            }

            MotionEvent.ACTION_MOVE -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // Deltas come from the previous ACTION_MOVE, not from ACTION_DOWN.
                var dx = ev.x - lastTouchX
                var dy = ev.y - lastTouchY
                // Horizontal travel is halved before every comparison, so dx 40 gives absDx 20 and
                // must reach twice the slop to pass it.
                var absDx = kotlin.math.abs(dx)*0.5f
                var absDy = kotlin.math.abs(dy)*1.0f

                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + touchSlop
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dx
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + absDx
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dy
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + absDy

                lastTouchX = ev.x
                lastTouchY = ev.y

                // Branches are tried in order. With a slop of 24, a step of dx 10, dy 40 gives 5
                // and 40, and 40 > 25 clears the flag; dx 20, dy 40 gives 10 and 40, fails the
                // ratio tests, and absDx < 24 clears it.
                when {

                    absDx <= touchSlop && absDy <= touchSlop -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        allowVerticalIntercept = true
                    }


                    absDy > 5*absDx -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        allowVerticalIntercept = false
                    }

                    absDy < 3*absDx -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        allowVerticalIntercept = true
                    }

                    absDy < absDx -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        allowVerticalIntercept = true
                    }

                    absDx < touchSlop -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        allowVerticalIntercept = false
                    }

                    // Reached only when absDy lies between three and five times absDx.
                    absDx > touchSlop * 1.5 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        allowVerticalIntercept = true
                    }

                    else -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        allowVerticalIntercept = false
                    }
                }
            }

            // Uses total displacement since ACTION_DOWN; returning true takes the up event, so
            // children get ACTION_CANCEL instead of completing a click.
            MotionEvent.ACTION_UP -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val dx = ev.x - downX
                val dy = ev.y - downY
                val absDx = kotlin.math.abs(dx)*0.5f
                val absDy = kotlin.math.abs(dy)*1.0f
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + touchSlop
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dx
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + absDx
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dy
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + absDy

                when {

                    absDx > touchSlop || absDy > touchSlop -> {

                        // With a view height of 2000 the limit is 500: dy 300, dx 40 gives absDy
                        // 300, absDx 20, so the result is what the last move left in
                        // allowVerticalIntercept.
                        if(absDy > absDx){
                            if(absDy > maxVerticalDistance){
                                return false
                            }

                            return if(allowVerticalIntercept){
                                true
                            }else{
                                false
                            }
                        }
                        // Horizontal-dominant gestures past the slop are always intercepted at
                        // lift.
                        return true
                    }

                    else -> {
                        tapAction?.run()
                        return true
                    }
                }
            }
        }
        // ACTION_MOVE and every other action, ACTION_CANCEL included, end here, so nothing is
        // intercepted before the finger lifts.
        return false
    }


    /**
     * The threshold is recomputed on every layout pass, so it follows resizes of this view.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 视图高度确定后再计算最大阈值
        maxVerticalDistance = height / 4
    }

}
