/*
 * Shows two reward rows, a ticket row and a balance row, and animates each gain: the row fades in,
 * its icon pulses, its number counts up from the previous total to the new one, and a "+N" tip
 * rises from below. showSuccessMovieTicketAni is the entry point. It asks OperateModeUtil for a
 * mode; modes 4 and 5 fill the ticket row with balance and the balance row with experience, and
 * other modes fill them with tickets and balance. It then flies three staggered icon copies per
 * reward across a caller-supplied container, from given start boxes to this view's icons. Each row
 * and tip keeps its running AnimatorSet in runningAnimators, so a repeat call cancels the old set
 * and detaching cancels them all.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.util.OperateModeUtil
import org.greenrobot.eventbus.EventBus
import unnamed.AwardView
import unnamed.DecimalMath
import unnamed.DimenUtils
import unnamed.DramaPlayEventReceiver
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor
import unnamed.ViewLocationHelper

class DramaBalanceView1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), AwardView {

    /**
     * Pixel size of 64dp. A tip starts this far below its resting spot and slides up to 0.
     */
    private val dp64Px by lazy { DimenUtils.getDimensionPx(R.dimen.gz_dp_64) }
    /**
     * Holds at most one set per animated row or tip view, so a new animation on the same view
     * cancels the previous one before replacing it. Entries are never removed, only cancelled in
     * onDetachedFromWindow.
     */
    private val runningAnimators = HashMap<View, AnimatorSet>()

    private val llTicketNum: ViewGroup by lazy { findViewById(R.id.ll_ticket_num) }
    private val ivTicketNum: ImageView by lazy { findViewById(R.id.iv_ticket_num) }
    private val tvTicketNum: TextView by lazy { findViewById(R.id.tv_ticket_num) }
    private val tvTicketNumUnit: TextView by lazy { findViewById(R.id.tv_ticket_num_unit) }
    private val llBalanceNum: ViewGroup by lazy { findViewById(R.id.ll_balance_num) }
    private val llBalanceAddTip: View by lazy { findViewById(R.id.ll_balance_add_tip) }
    private val llExpAddTip: View by lazy { findViewById(R.id.ll_exp_add_tip) }

    private val ivExpAdd: ImageView by lazy { findViewById(R.id.iv_exp_add) }
    private val tvExpAdd: TextView by lazy { findViewById(R.id.tv_exp_add) }
    private val tvExpAddUnit: TextView by lazy { findViewById(R.id.tv_exp_add_unit) }
    private val tvBalanceAddUnit: TextView by lazy { findViewById(R.id.tv_balance_add_unit) }

    private val ivBalanceAdd: ImageView by lazy { findViewById(R.id.iv_balance_add) }
    private val ivBalanceNum: ImageView by lazy { findViewById(R.id.iv_balance_num) }
    private val tvBalanceNum: TextView by lazy { findViewById(R.id.tv_balance_num) }
    private val tvBalanceNumUnit: TextView by lazy { findViewById(R.id.tv_balance_num_unit) }
    private val tvBalanceAdd: TextView by lazy { findViewById(R.id.tv_balance_add) }


    init {
        // Must run before any lazy view lookup, because findViewById only finds children added by
        // this inflate. The unit assignments below are the first lookups.
        View.inflate(context, R.layout.gz_drama_balance_1, this)
        // These are the default unit labels. showSuccessMovieTicketAni overwrites them for the
        // mode it finds.
        tvTicketNumUnit.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        tvExpAddUnit.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnit.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        tvBalanceAddUnit.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    /**
     * Plays four animators together on one row: a 150 ms fade-in; an icon scale 1→1.2→1 that runs
     * twice (repeatCount 1, 100 ms each) after 500 ms; a 200 ms count-up; and a 150 ms fade-out
     * that starts at 1800 ms, so the row reaches alpha 0 at about 1950 ms. If nextView is given,
     * it waits 400 ms, fades in, rises, and fades out, ending at 1600 ms.
     */
    private fun animateBalanceAdd(
        view: View,
        iv: View,
        tvNum: TextView,
        currentBalance: String,
        rewardBalance: String,
        nextView: View?,
        unit: String
    ) {
        // Stops an earlier set on this row so two sets never write alpha or text to it at once.
        runningAnimators[view]?.cancel()
        val set = AnimatorSet()
        view.visibility = View.VISIBLE
        val vaView = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 150
            addUpdateListener { applyFadeIn(view, it) }
        }
        val vaJump = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
            interpolator = LinearInterpolator()
            repeatCount = 1
            startDelay = 500
            duration = 100
            addUpdateListener { applyScaleUpdate(iv, it) }
        }
        val vaNum = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            interpolator = LinearInterpolator()
            duration = 200
            addListener(object : AnimatorListenerAdapter() {
                @SuppressLint("")
                override fun onAnimationEnd(p0: Animator?) {
                    super.onAnimationEnd(p0)
                    // Replaces the padded or truncated per-frame text with the exact sum. Android
                    // also calls end listeners when a set is cancelled, so a cancelled count still
                    // ends on the final value.
                    val sum = DecimalMath.addAndFormat(currentBalance, rewardBalance)
                    tvNum.text = "$sum$unit"
                }
            })
            addUpdateListener { animation -> updateCountText(currentBalance, rewardBalance, tvNum, unit, animation) }
        }
        val vaMove = ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = LinearInterpolator()
            startDelay = 1800
            duration = 150
            addUpdateListener { applyFadeOut(view, it) }
        }

        // All four start together; their own startDelay values place the pulse and the fade-out
        // later on the timeline.
        set.playTogether(vaView, vaJump, vaNum, vaMove)
        runningAnimators[view] = set
        set.start()

        // The tip is made transparent and shifted down before it becomes visible, so it does not
        // flash at its resting spot during the 400 ms delay.
        nextView?.run {
            alpha = 0f
            visibility = View.VISIBLE
            translationY = dp64Px
            val set = AnimatorSet()
            runningAnimators[nextView]?.cancel()
            val otherView = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener { applyFadeInText(nextView, it) }
            }
            val otherMove = ValueAnimator.ofFloat(dp64Px, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 1000
                addUpdateListener { applyTranslationYUpdate(nextView, it) }
            }
            val otherDisappearView = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener { applyFadeOutText(nextView, it) }
            }
            // Runs 100 + 1000 + 100 = 1200 ms after the 400 ms set delay.
            set.playSequentially(otherView, otherMove, otherDisappearView)
            set.startDelay = 400
            runningAnimators[nextView] = set
            set.start()
        }
    }

    /**
     * Entry point. flAni is the overlay for flying icons. The two location arrays are start boxes
     * read as [x, y, width, height]. The end targets come from this view's icons, and an end
     * target set to null means that reward does not fly.
     */
    override fun showSuccessMovieTicketAni(flAni: ViewGroup?, ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray?, bean: MovieTicketBalanceBean) {
        // The event is posted right away, before the mode lookup and animations.
        if (bean.needPostEvent) {
            EventBus.getDefault().post(DramaPlayEventReceiver())
        }

        // All row filling and animation happens inside this callback, so it runs whenever the mode
        // is delivered.
        OperateModeUtil.getInstance().getOperateMode {
            var moveTicketLocation: IntArray?
            var redPocketLocation: IntArray?
            if (it == 4 || it == 5) {
                // In modes 4 and 5 the roles swap. ivTicketNum shows the red-pocket icon and
                // becomes the red-pocket target. ivBalanceNum shows the exp icon and becomes the
                // moving-icon target, which startIvMoveTickectBalanceAni also draws with the exp
                // icon in these modes.
                redPocketLocation = ViewLocationHelper.getLocation(ivTicketNum)
                moveTicketLocation = ViewLocationHelper.getLocation(ivBalanceNum)
                ivTicketNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                ivExpAdd.setImageResource(R.drawable.hh_drama_detail_red_pocket)

                tvTicketNum.text = bean.balanceTotal.toString()
                tvTicketNumUnit.text = StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
                tvExpAdd.text = "+" + bean.balanceAdd
                tvExpAddUnit.text =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_exp)
                ivBalanceAdd.setImageResource(R.drawable.hh_drama_detail_exp)
                tvBalanceAdd.text = "+" + bean.expAdd
                tvBalanceAdd.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                // The count starts from the total before this gain. For example, expTotal 150 with
                // expAdd 30 shows "120" and counts up to 150.
                tvBalanceNum.text = "${bean.expTotal - bean.expAdd}"
                tvBalanceNumUnit.text = ""
                tvBalanceAddUnit.text = ""
                if (bean.expAdd > 0L) {//积分奖励大于0才显示加上一定的积分
                    animateBalanceAdd(
                        llBalanceNum,
                        ivBalanceNum,
                        tvBalanceNum,
                        "${bean.expTotal - bean.expAdd}",
                        "${bean.expAdd}",
                        llBalanceAddTip,
                        ""
                    )
                } else {
                    // With no exp gain, the row stays still and no exp icon flies.
                    moveTicketLocation = null
                }
                // Previous balance = balanceTotal − balanceAdd, computed as a big decimal and then
                // passed through a double into a string. For example, 5.30 − 0.30 gives 5.00, and
                // the row counts back up by 0.30.
                if (bean.balanceAddValue > 0) {//余额奖励大于0才显示加上余额
                    animateBalanceAdd(
                        llTicketNum,
                        ivTicketNum,
                        tvTicketNum,
                        DecimalMath.toDecimalString(DecimalMath.subtractBig(bean.balanceTotal, bean.balanceAdd).toDouble()),
                        bean.balanceAdd,
                        llExpAddTip,
                        ""
                    )
                } else {
                    // With no balance gain, no red-pocket icon flies.
                    redPocketLocation = null
                }

            } else {
                // Default mode: ivTicketNum is the moving-ticket target and ivBalanceNum is the
                // red-pocket target.
                moveTicketLocation = ViewLocationHelper.getLocation(ivTicketNum)
                redPocketLocation = ViewLocationHelper.getLocation(ivBalanceNum)

                tvBalanceNum.text = "${bean.balanceTotal}"
                tvBalanceNumUnit.text = StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
                tvBalanceAdd.text = "+" + bean.balanceAdd
                tvBalanceAddUnit.text = StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf())

                tvBalanceAdd.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(),
                    byteArrayOf()
                )))
                ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                ivTicketNum.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                ivExpAdd.setImageResource(R.drawable.hh_drama_detail_move_tickect)

                tvExpAdd.text = "+" + bean.ticketAdd
                tvExpAddUnit.visibility = View.VISIBLE
                tvTicketNum.text = "${bean.ticketTotal - bean.ticketAdd}"
                tvTicketNumUnit.text = StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
                // Example: ticketTotal 8 with ticketAdd 2 starts the row at "6" and ends at 8.
                // With a zero gain, the ticket icon flight is dropped.
                if (bean.ticketAdd > 0) {
                    animateBalanceAdd(
                        llTicketNum,
                        ivTicketNum,
                        tvTicketNum,
                        "${bean.ticketTotal - bean.ticketAdd}",//观影券的上一个值 = 实时值 - 历史值
                        "${bean.ticketAdd}",
                        llExpAddTip,
                        ""
                    )
                } else {
                    moveTicketLocation = null
                }
                if (bean.balanceAddValue > 0) {
                    animateBalanceAdd(
                        llBalanceNum,
                        ivBalanceNum,
                        tvBalanceNum,
                        DecimalMath.toDecimalString(DecimalMath.subtractBig(bean.balanceTotal, bean.balanceAdd).toDouble()),//上一个余额值 = 实时值 - 历史
                        bean.balanceAdd,
                        llBalanceAddTip,
                        ""
                    )
                } else {
                    redPocketLocation = null
                }
            }
            // Without a container no icons fly. removeAllViews clears icons left in flAni by an
            // earlier call, since finished flights are never removed.
            flAni?.let {
                it.removeAllViews()
                // Three calls with the same boxes at delays of 0, 100 and 200 ms make a trail of
                // three icons per reward.
                startIvMoveTickectBalanceAni(
                    ivMoveTickectLocation,
                    ivRedPocketLocation,
                    moveTicketLocation,
                    flAni,
                    flAni,
                    redPocketLocation,
                    0
                )
                startIvMoveTickectBalanceAni(
                    ivMoveTickectLocation,
                    ivRedPocketLocation,
                    moveTicketLocation,
                    flAni,
                    flAni,
                    redPocketLocation,
                    100
                )
                startIvMoveTickectBalanceAni(
                    ivMoveTickectLocation,
                    ivRedPocketLocation,
                    moveTicketLocation,
                    flAni,
                    flAni,
                    redPocketLocation,
                    200
                )
            }
        }
    }

    /**
     * Cancels every stored set so no update listener keeps writing to views after detach. The map
     * itself keeps its entries.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        runningAnimators.forEach { (_, set) ->
            set.cancel()
        }
    }

    /**
     * Both AwardView hooks here and refresh below do nothing for this view.
     */
    override fun dismiss() {
    }

    override fun refresh() {
    }

    override fun onVisibilityChanged(isVisibility: Boolean) {
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return false
    }


    /**
     * 透明度渐显
     */
    private fun applyFadeIn(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * 执行缩放
     */
    private fun applyScaleUpdate(view: View, animation: ValueAnimator) {
        view.scaleX = animation.animatedValue as Float
        view.scaleY = animation.animatedValue as Float
    }

    /**
     * 执行透明渐变
     */
    private fun applyFadeOut(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * 加成提示渐显
     */
    private fun applyFadeInText(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }

    /**
     * 更新移动动画位移
     */
    private fun applyTranslationYUpdate(view: View, animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
    }

    /**
     * 加成提示渐隐
     */
    private fun applyFadeOutText(view: View, animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }


    /**
     * 设置图标位移
     */
    private fun applyTranslationXUpdate(view: View, animation: ValueAnimator) {
        view.translationX = animation.animatedValue as Float
    }

    /**
     * Each frame shows currentBalance + rewardBalance × animated fraction. The result is then
     * padded with trailing zeros, or cut, to currentBalance's length so the text width stays
     * fixed. For example, with current "9.50" (4 chars), a sum of "9.8" becomes "9.80" and a sum
     * of "10.25" becomes "10.2".
     */
    private fun updateCountText(
        currentBalance: String,
        rewardBalance: String,
        countText: TextView,
        suffix: String,
        animation: ValueAnimator
    ) {
        //计算并跟新动画的积分余额动画
        var sum = DecimalMath.addAndFormat(
            currentBalance,
            DecimalMath.multiplyBig(
                rewardBalance,
                animation.animatedValue.toString()
            )
                .toString()
        )
        // A positive value means the sum is shorter than the starting text. Zero or negative takes
        // the substring branch, which leaves a sum of equal length unchanged.
        val numsSize = currentBalance.length - sum.length
        if (numsSize > 0) {
            var i = 0
            while (i < numsSize) {
                sum = "${sum}0"
                ++i
            }
        } else {
            sum = sum.substring(0, currentBalance.length)
        }
        countText.text = "$sum$suffix"
    }


    /**
     * Places one icon per reward in flAni at its start box using translation, then moves it to the
     * end box while shrinking it. The context parameter is only used for its Context. A box is [x,
     * y, width, height].
     */
    private fun startIvMoveTickectBalanceAni(
        moveTickectLocation: IntArray?,
        redPocketLocation: IntArray?,
        moveTicketEndLocation: IntArray?,
        context: ViewGroup,
        flAni: ViewGroup,
        redPocketEndLocation: IntArray?,
        delay: Long
    ) {
        // The moving icon needs both start and end boxes. It is built in a second mode callback so
        // its image matches the row icon chosen for that mode.
        if (null != moveTickectLocation && null != moveTicketEndLocation) {
            OperateModeUtil.getInstance().getOperateMode {
                val moveTicketIv = ImageView(context.context)
                val layoutParams =
                    LayoutParams(moveTickectLocation[2], moveTickectLocation[3]).apply {}
                moveTicketIv.scaleType = ImageView.ScaleType.FIT_XY
                if (it == 4 || it  == 5) {
                    moveTicketIv.setImageResource(R.drawable.hh_drama_detail_exp)
                }else {
                    moveTicketIv.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                }
                flAni.addView(moveTicketIv, layoutParams)

                val startX = moveTickectLocation[0].toFloat()
                // This centres the start-sized icon on the end box. For example, start width 60,
                // end width 40 and end x 300 give endX = 300 − 10 = 290, so the icon spans
                // 290..350 around the 300..340 box.
                val endX = moveTicketEndLocation[0].toFloat() - (moveTickectLocation[2] - moveTicketEndLocation[2]) / 2f
                val startY = moveTickectLocation[1].toFloat()
                val endY = moveTicketEndLocation[1].toFloat() - (moveTickectLocation[3] - moveTicketEndLocation[3]) / 2f

                moveTicketIv.translationX = startX
                moveTicketIv.translationY = startY

                val set = AnimatorSet()
                val moveX = ValueAnimator.ofFloat(startX, endX).apply {
                    // Overshoot on X with linear Y makes the icon swing past the target
                    // horizontally before settling, over 800 ms.
                    interpolator = OvershootInterpolator()
                    duration = 800
                    addUpdateListener { applyTranslationXUpdate(moveTicketIv, it) }
                }
                val moveY = ValueAnimator.ofFloat(startY, endY).apply {
                    interpolator = LinearInterpolator()
                    duration = 800
                    addUpdateListener { applyTranslationYUpdate(moveTicketIv, it) }
                }
                // The values 1→0 drive scale, not alpha, so the icon shrinks away as it arrives.
                // The view stays in flAni until the next removeAllViews.
                val vaAlphaHide = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 800
                    addUpdateListener { applyScaleUpdate(moveTicketIv, it) }
                }
                set.playTogether(moveX, moveY, vaAlphaHide)
                // The delay passed by the caller staggers the three copies.
                set.startDelay = delay
                set.start()
            }
        }

        // The red-pocket flight uses the same geometry but takes 500 ms, always uses the
        // red-pocket image, and is added at once rather than in a mode callback.
        if (null != redPocketLocation && null != redPocketEndLocation) {
            val redPocketImg = ImageView(context.context)
            val params = LayoutParams(redPocketLocation[2], redPocketLocation[3]).apply {}
            redPocketImg.scaleType = ImageView.ScaleType.FIT_XY
            redPocketImg.setImageResource(R.drawable.hh_drama_detail_red_pocket)
            flAni.addView(redPocketImg, params)

            val moveX_start = redPocketLocation[0].toFloat()
            // Same centring rule as the moving icon: the end x is shifted left by half of the
            // width difference.
            val moveX_end = redPocketEndLocation[0].toFloat() - (redPocketLocation[2] - redPocketEndLocation[2]) / 2f
            val moveY_start = redPocketLocation[1].toFloat()
            val moveY_end = redPocketEndLocation[1].toFloat() - (redPocketLocation[3] - redPocketEndLocation[3]) / 2f

            redPocketImg.translationX = moveX_start
            redPocketImg.translationY = moveY_start

            val set = AnimatorSet()
            val moveX = ValueAnimator.ofFloat(moveX_start, moveX_end).apply {
                interpolator = OvershootInterpolator()
                duration = 500
                addUpdateListener { applyTranslationXUpdate(redPocketImg, it) }
            }
            val moveY = ValueAnimator.ofFloat(moveY_start, moveY_end).apply {
                interpolator = LinearInterpolator()
                duration = 500
                addUpdateListener { applyTranslationYUpdate(redPocketImg, it) }
            }
            val vaAlphaHide = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 500
                addUpdateListener { applyScaleUpdate(redPocketImg, it) }
            }
            set.playTogether(moveX, moveY, vaAlphaHide)
            set.startDelay = delay
            set.start()
        }


    }
}
