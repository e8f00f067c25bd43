/*
 * Shows the user's balance, exp or ticket count, avatar and a withdraw entry, and plays the reward
 * animations that run when a ticket reward succeeds. refresh fills these views from asynchronous
 * DataCenter and UserCenter callbacks and attaches the avatar and withdraw click handlers.
 * showWithdrawHint draws the next withdrawable amount as one image per character and fades it out
 * again after three seconds. successMovieTicketAni may first start a guide overlay, then
 * bindRewardViews sets the final values, pulses the icons, rolls the balance number and launches
 * three staggered waves of flying icons into a container the caller supplies. runningAnimators
 * holds one AnimatorSet per animated view, so a new run on a view replaces the old one and
 * detaching cancels them all.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.UserCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.web.DramaCommonWebView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AppChannelChecker
import unnamed.AwardView
import unnamed.DecimalMath
import unnamed.DimenUtils
import com.bumptech.glide.Glide
import unnamed.MovieTicketBalanceBean
import unnamed.RoundedCornerTarget
import unnamed.StringDecryptor
import unnamed.ViewLocationHelper

class DramaBalanceView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), AwardView {
    /**
     * 64dp converted to pixels with the system display metrics; animateHint starts the "+amount"
     * tip this far below its rest position and slides it up to zero.
     */
    private val slideDistance: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, Resources.getSystem().displayMetrics)
    }
    /**
     * Keyed by the animated view. animateHint cancels a view's entry before putting a new set in
     * its place, so quick repeated rewards never stack animations on one layout. The fly-in
     * animators from playTicketFlyAnimations are not stored here.
     */
    private val runningAnimators = hashMapOf<View, AnimatorSet>()
    /**
     * Each view lookup below is lazy and runs once, on first access. init inflates the layout
     * before it reads any of them, so every lookup finds the inflated child and later accesses
     * reuse it.
     */
    private val ticketNumLayout by lazy {
        findViewById<ViewGroup>(R.id.ll_ticket_num)
    }
    private val ticketNumIcon by lazy {
        findViewById<ImageView>(R.id.iv_ticket_num)
    }
    private val ticketNumText by lazy {
        findViewById<TextView>(R.id.tv_ticket_num)
    }
    private val balanceNumLayout by lazy {
        findViewById<ViewGroup>(R.id.ll_balance_num)
    }
    private val balanceAddTip by lazy {
        findViewById<View>(R.id.ll_balance_add_tip)
    }
    private val expAddTip by lazy {
        findViewById<View>(R.id.ll_exp_add_tip)
    }
    private val expAddIcon by lazy {
        findViewById<ImageView>(R.id.iv_exp_add)
    }
    private val expAddText by lazy {
        findViewById<TextView>(R.id.tv_exp_add)
    }
    private val balanceAddUnitText by lazy {
        findViewById<TextView>(R.id.tv_balance_add_unit)
    }
    private val balanceAddIcon by lazy {
        findViewById<ImageView>(R.id.iv_balance_add)
    }
    private val balanceNumIcon by lazy {
        findViewById<ImageView>(R.id.iv_balance_num)
    }
    private val balanceNumText by lazy {
        findViewById<TextView>(R.id.tv_balance_num)
    }
    private val balanceNumUnit by lazy {
        findViewById<TextView>(R.id.tv_balance_num_unit)
    }
    private val balanceAddText by lazy {
        findViewById<TextView>(R.id.tv_balance_add)
    }
    private val userHeadIcon by lazy {
        findViewById<ImageView>(R.id.user_head_iv)
    }
    private val withdrawalsText by lazy {
        findViewById<TextView>(R.id.withdrawals)
    }
    private val ticketTitleText by lazy {
        findViewById<TextView>(R.id.tv_ticket_title)
    }
    private val nextWithdrawHintLeft by lazy {
        findViewById<TextView>(R.id.tv_next_withdraw_hint_left)
    }
    private val nextWithdrawHintRight by lazy {
        findViewById<TextView>(R.id.tv_next_withdraw_hint_right)
    }
    private val nextWithdrawHintLayout by lazy {
        findViewById<ViewGroup>(R.id.rl_next_withdraw_hint)
    }
    private val nextWithdrawHintMiddle by lazy {
        findViewById<LinearLayout>(R.id.ll_next_withdraw_hint_middle)
    }
    private val guideView by lazy {
        findViewById<GuideView2>(R.id.guide_view2)
    }
    /**
     * Its background switches between the hint2 and hint3 drawables as the guide is hidden or
     * started.
     */
    private val balanceNumView by lazy {
        findViewById<View>(R.id.v_balance_num)
    }
    private val fingerGuideView by lazy {
        findViewById<LottieAnimationView>(R.id.finger_guide_view)
    }
    private val aniLeftView by lazy {
        findViewById<View>(R.id.iv_ani_left)
    }
    private val aniRightView by lazy {
        findViewById<View>(R.id.iv_ani_right)
    }
    /**
     * Pixel sizes of the character images in the withdraw hint. A '.' slot is 7dp wide and any
     * other character 14dp, and both are 22dp tall.
     */
    private val dotWidth = DimenUtils.getPixelSize(R.dimen.gz_dp_7)
    private val digitWidth = DimenUtils.getPixelSize(R.dimen.gz_dp_14)
    private val digitHeight = DimenUtils.getPixelSize(R.dimen.gz_dp_22)
    /**
     * Gates only the withdraw click. The avatar click ignores it.
     */
    private var clickEnabled = true
    /**
     * Created once, on the first showWithdrawHint, and then reused, so removeCallbacks can match
     * the instance that is still pending.
     */
    private var hideHint: Runnable? = null
    /**
     * Set by refresh from the user info. When it is true, the avatar click does nothing beyond the
     * tracking call.
     */
    private var hasAvatar = false
    /**
     * Wraps balanceNumLayout with four pixel sizes (8, 26, 8, 26 dp) and is handed to guideView in
     * playHintEntrance.
     */
    private val animHolder by lazy {
        RoundedCornerTarget(balanceNumLayout, intArrayOf(DimenUtils.getPixelSize(R.dimen.gz_dp_8), DimenUtils.getPixelSize(R.dimen.gz_dp_26), DimenUtils.getPixelSize(R.dimen.gz_dp_8), DimenUtils.getPixelSize(R.dimen.gz_dp_26)))
    }

    init {
        inflate(context, R.layout.gz_drama_balance_2, this)
        // Mode 5 sets the ticket layout to INVISIBLE, which keeps its space in the layout; any
        // other mode makes it VISIBLE. The value arrives through a callback, and the visibility is
        // applied whenever that callback runs.
        OperateModeUtil.getInstance().getOperateMode {
            if (it == 5){
                ticketNumLayout.visibility = INVISIBLE
            } else {
                ticketNumLayout.visibility = VISIBLE
            }
        }
        // Sets the unit and label texts once at construction; refresh and bindRewardViews write
        // the balance unit again later.
        balanceNumUnit.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceAddUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        withdrawalsText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ticketTitleText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        nextWithdrawHintLeft.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        nextWithdrawHintRight.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Three independent asynchronous requests. Each callback writes only its own views, so the
     * order in which they complete does not matter. If the user info comes back null, the avatar
     * and hasAvatar keep their previous state. The click listeners are set again on every call,
     * replacing the earlier ones, and no click works before the first refresh.
     */
    override fun refresh() {
        DataCenter.getInstance().getBalanceInfo {
            this.balanceNumText.text = it.showBalance
            this.balanceNumUnit.text = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        DataCenter.getInstance().requestUserMovieTicket { _, ticketNumber ->
            this.ticketNumText.text = ticketNumber.toString()
        }
        UserCenter.getInstance().loadUserInfo(true) {
            it ?: return@loadUserInfo
            // An empty or null bindId shows the default head icon. Otherwise Glide loads
            // avatarUrl, or fallbackAvatar when avatarUrl is null or empty, cropped to a circle.
            if (it.bindId.isNullOrEmpty()) {
                this.hasAvatar = false
                this.userHeadIcon.setImageResource(R.drawable.drama_user_head_default_icon)
            } else {
                hasAvatar = true
                this.userHeadIcon.let { imageView ->
                    Glide.with(imageView.context).load(if (it.avatarUrl.isNullOrEmpty()) it.fallbackAvatar else it.avatarUrl).apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(imageView)
                }
            }
        }

        userHeadIcon.setOnClickListener {
            onTicketClick(this@DramaBalanceView2, it)
        }

        withdrawalsText.setOnClickListener {
            onWithdrawClick(this@DramaBalanceView2, it)
        }
    }

    /**
     * A null result does nothing. Each character of amount becomes a FIT_XY ImageView; for example
     * "12.5" gives four images of 14, 14, 7 and 14 dp, 49dp wide in total. Any character other
     * than a digit gets the point image at digit width.
     */
    override fun showWithdrawHint() {
        DataCenter.getInstance().nextBalanceCouldWithDrawInfo {
            it ?: return@nextBalanceCouldWithDrawInfo
            val charArray = it.amount.toCharArray()
            nextWithdrawHintMiddle.removeAllViews()
            for (char in charArray) {
                nextWithdrawHintMiddle.addView(ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(if (char == '.') dotWidth else digitWidth, digitHeight)
                    scaleType = ImageView.ScaleType.FIT_XY
                    setImageResource(digitDrawable(char))
                })
            }

            // The runnable only fades the layout to alpha 0 over 300ms and leaves its views in
            // place; the next call replaces those views.
            if (hideHint == null) {
                hideHint = Runnable {
                    nextWithdrawHintLayout.animate().setDuration(300).alpha(0f).start()
                }
            }

            // Removing the pending runnable before posting it again restarts the 3000ms countdown,
            // so a second call within three seconds keeps the hint visible for a full three
            // seconds instead of letting the first timer hide it early.
            nextWithdrawHintMiddle.removeCallbacks(hideHint)
            nextWithdrawHintMiddle.postDelayed(hideHint, 3000)
            // Fades in over 300ms. Since hiding only changes alpha, the layout keeps its place
            // while it is invisible.
            nextWithdrawHintLayout.animate().setDuration(300).alpha(1f).start()
        }
    }

    override fun setClickEnabled(enabled: Boolean) {
        this.clickEnabled = enabled;
    }

    /**
     * With showGuide set, the balance layout becomes clickable, the guide and finger views appear,
     * the web view is preloaded, and the guide entrance starts 300ms later. Without it, the guide
     * is gone and the balance background returns to hint2. The reward animation runs in both
     * cases.
     */
    override fun successMovieTicketAni(flAni: ViewGroup?, ticketLocation: IntArray?, balanceLocation: IntArray?, bean: MovieTicketBalanceBean) {
        if (bean.showGuide) {
            balanceNumLayout.isClickable = true
            guideView.visibility = View.VISIBLE
            fingerGuideView.visibility = View.VISIBLE
            DramaCommonWebView.instance.preload("")
            guideView.postDelayed({
                playHintEntrance(this)
            }, 300)
        } else {
            balanceNumView.setBackgroundResource(R.drawable.drama_detail_top_ticket_blance_hint2)
            guideView.visibility = View.GONE
        }
        var targetViewLocation: IntArray? = ticketLocation
        var sourceViewLocation: IntArray? = balanceLocation
        // The default anchors are used only when both locations are null and useDefaultLocation is
        // set. The left anchor becomes the start of the balance flight and the right anchor the
        // start of the ticket flight. If just one location is null, it is passed on as null and
        // that flight is skipped.
        if (ticketLocation == null && balanceLocation == null && bean.useDefaultLocation) {
            sourceViewLocation = ViewLocationHelper.getLocation(aniLeftView)
            targetViewLocation = ViewLocationHelper.getLocation(aniRightView)
        }
        bindRewardViews(flAni, targetViewLocation, sourceViewLocation, bean)
    }

    //region anim
    private fun playHintEntrance(balanceView: DramaBalanceView2) {
        // Switches the background to hint3, binds the rounded target to the guide, and then starts
        // the guide and the finger Lottie animation.
        balanceView.balanceNumView.setBackgroundResource(R.drawable.drama_detail_top_ticket_blance_hint3)
        balanceView.guideView.bindHolder(balanceView.animHolder)
        balanceView.guideView.startGuide()
        balanceView.fingerGuideView.playAnimation()
    }

    private fun bindRewardViews(
        flAni: ViewGroup?, ticketLocation: IntArray?, balanceLocation: IntArray?, bean: MovieTicketBalanceBean
    ) {
        // The current on-screen spots of the two icons are the landing points for the flying
        // icons. They are read before the reward values are written.
        var ticketPosition: IntArray? = ViewLocationHelper.getLocation(ticketNumIcon)
        var balancePosition: IntArray? = ViewLocationHelper.getLocation(balanceNumIcon)

        // The final values are written right away. With a null flAni this is all that happens:
        // nothing pulses, rolls or flies.
        balanceNumText.text = bean.balance.toString()
        balanceNumUnit.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceAddText.text = "+" + bean.addBalance
        balanceAddUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceAddText.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        balanceNumIcon.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        ticketNumIcon.setImageResource(R.drawable.hh_drama_detail_exp)
        expAddIcon.setImageResource(R.drawable.hh_drama_detail_exp)
        expAddText.text = "+" + bean.addExp.toString()
        ticketNumText.text = bean.ticketNum.toString()
        flAni?.let {
            // With no exp gained, the ticket target is cleared, so playTicketFlyAnimations skips
            // the ticket flight. Passing a null text view and an empty startNum here limits it to
            // the icon pulse and the tip.
            if (bean.addExp > 0) {
                this.ticketNumLayout.visibility = View.VISIBLE
                this.animateHint(this.ticketNumLayout, this.ticketNumIcon, null, "", bean.addExp.toString(), expAddTip, "")
            } else {
                ticketPosition = null
            }
            if (bean.addBalanceValue > 0.0) {
                // The roll starts from balance minus addBalance. For example, balance 1.5 with
                // addBalance 0.3 starts from the decimal string of 1.2 and rolls up toward 1.5. A
                // zero addBalanceValue clears the balance target, so no balance icon flies.
                this.animateHint(this.balanceNumLayout, this.balanceNumIcon, this.balanceNumText, DecimalMath.toDecimalString(DecimalMath.subtractBig(bean.balance, bean.addBalance).toDouble()), bean.addBalance, this.balanceAddTip, "")
            } else {
                balancePosition = null
            }
            // Clears icons left by an earlier run before adding new ones. The three calls start
            // the same flight after 0, 100 and 200 ms, so three icons of each kind trail one
            // another.
            flAni.removeAllViews()
            playTicketFlyAnimations(ticketLocation, balanceLocation, ticketPosition, it, it, balancePosition, 0L)
            playTicketFlyAnimations(ticketLocation, balanceLocation, ticketPosition, it, it, balancePosition, 100L)
            playTicketFlyAnimations(ticketLocation, balanceLocation, ticketPosition, it, it, balancePosition, 200L)
        }
    }

    /**
     * Two AnimatorSets. The icon pulse goes 1 to 1.2 to 1 in 100ms and runs twice because
     * repeatCount is 1, after a 500ms delay; alongside it, the number roll runs for 200ms from the
     * start. The tip waits 400ms, fades in over 100ms, slides up over 1000ms and fades out over
     * 100ms, 1600ms in all.
     */
    private fun animateHint(
        balanceLayout: View, balanceIcon: View, balanceText: TextView?, startNum: String, addNum: String, hintLayout: View?, prefix: String
    ) {
        runningAnimators[balanceLayout]?.cancel()
        runningAnimators[balanceLayout] = AnimatorSet().apply {
            playTogether(ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                interpolator = LinearInterpolator()
                repeatCount = 1
                startDelay = 500
                duration = 100
                addUpdateListener {
                    applyPulseScale(balanceIcon, it)
                }
            }, ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 200
                addListener(TextFadeEndListener(startNum, addNum, balanceText, prefix))
                addUpdateListener {
                    rollNumberText(startNum, addNum, balanceText, prefix, it)
                }
            })

        }
        runningAnimators[balanceLayout]?.start()
        if (hintLayout != null) {
            // The tip is set invisible and offset before its delayed set starts, so it does not
            // flash at its rest position during the 400ms wait.
            hintLayout.alpha = 0f
            hintLayout.visibility = View.VISIBLE
            hintLayout.translationY = slideDistance
            runningAnimators[hintLayout]?.cancel()
            runningAnimators[hintLayout] = AnimatorSet().apply {
                playSequentially(ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener {
                        applyAlpha(hintLayout, it)
                    }
                }, ValueAnimator.ofFloat(slideDistance, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 1000
                    addUpdateListener {
                        applyTranslationY(hintLayout, it)
                    }
                }, ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100
                    addUpdateListener {
                        applyFadeAlpha(hintLayout, it)
                    }
                })
                startDelay = 400
            }

            runningAnimators[hintLayout]?.start()
        }
    }

    /**
     * After the roll it writes the exact sum of startNum and addNum plus prefix, replacing the
     * last cut-to-length frame from rollNumberText. ValueAnimator.cancel also calls
     * onAnimationEnd, so a cancelled roll still ends on the final sum. With an empty startNum
     * nothing is written, just as rollNumberText does nothing.
     */
    class TextFadeEndListener(private val startNum: String, private val addNum: String, private val balanceText: TextView?, private val prefix: String) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // shows the final sum once the rolling number finishes
            if (!TextUtils.isEmpty(startNum)) {
                balanceText?.text = DecimalMath.addAndFormat(startNum, addNum) + prefix
            }
            super.onAnimationEnd(animation)
        }
    }

    private fun applyPulseScale(view: View, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        view.scaleX = value
        view.scaleY = value
    }

    /**
     * Each frame shows startNumber plus endNumber times the animated fraction, then forces the
     * text to the length of startNumber. For example, with start "1.2", end "0.3" and fraction
     * 0.5, a sum formatted as "1.35" is cut to "1.3".
     */
    private fun rollNumberText(
        startNumber: String, endNumber: String, numberView: TextView?, prefix: String, animator: ValueAnimator
    ) {
        if (TextUtils.isEmpty(startNumber)) {
            return
        }
        var truncated = DecimalMath.addAndFormat(startNumber, DecimalMath.multiplyBig(endNumber, animator.animatedValue.toString()).toString())
        // keep the text as long as the start number: pad with zeros or cut off extra digits
        val remain = startNumber.length - truncated.length
        if (remain > 0) {
            for (i in 0 until remain) {
                truncated += "0"
            }
        } else {
            truncated = truncated.substring(0, startNumber.length)
        }
        numberView?.let { it.text = truncated + prefix }
    }

    /**
     * Each location array is read as x, y, width and height at indices 0 to 3. A new icon the size
     * of the source is placed at the source by translation. It then moves so that the source-sized
     * box ends centred on the target while it shrinks to 0. For example, a source 60 wide at x 100
     * and a target 40 wide at x 300 give endX = 300 - (60 - 40) / 2 = 290. Icons go into
     * parentLayout2, and parentLayout supplies only the context.
     */
    private fun playTicketFlyAnimations(
        ticketNumLocation: IntArray?, balanceNumLocation: IntArray?,
        ticketNumTargetLocation: IntArray?, parentLayout: ViewGroup,
        parentLayout2: ViewGroup,
        balanceNumTargetLocation: IntArray?, startDelay: Long
    ) {
        run {
            // The ticket flight is built inside the operate mode callback, so its icon appears
            // when that callback runs. The balance flight below runs right away. Either flight is
            // skipped when its source or target is null.
            ticketNumLocation?.let { nonNullTicketLocation ->
                ticketNumTargetLocation?.let { nonNullTicketTarget ->
                    OperateModeUtil.getInstance().getOperateMode { operateMode ->
                        val ticketIcon = ImageView(parentLayout.context)
                        val iconLayoutParams = FrameLayout.LayoutParams(nonNullTicketLocation[2], nonNullTicketLocation[3])
                        ticketIcon.scaleType = ImageView.ScaleType.FIT_XY
                        // modes 4 and 5 fly the exp icon, the others the ticket icon
                        if (operateMode == 4 || operateMode == 5) {
                            ticketIcon.setImageResource(R.drawable.hh_drama_detail_exp)
                        } else {
                            ticketIcon.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                        }
                        parentLayout2.addView(ticketIcon, iconLayoutParams)
                        val startX = nonNullTicketLocation[0].toFloat()
                        val startY = nonNullTicketLocation[1].toFloat()
                        val endX = nonNullTicketTarget[0].toFloat() - (nonNullTicketLocation[2] - nonNullTicketTarget[2]) / 2f
                        val endY = nonNullTicketTarget[1].toFloat() - (nonNullTicketLocation[3] - nonNullTicketTarget[3]) / 2f
                        ticketIcon.translationX = startX
                        ticketIcon.translationY = startY
                        AnimatorSet().apply {
                            playTogether(ValueAnimator.ofFloat(startX, endX).apply {
                                // Over 800ms the X movement uses a strong overshoot, tension 20,
                                // while Y and scale stay linear, so the icon swings past the
                                // target horizontally before it settles.
                                interpolator = OvershootInterpolator(20f)
                                duration = 800
                                addUpdateListener {
                                    ticketIcon.translationX = it.animatedValue as Float
                                }
                            }, ValueAnimator.ofFloat(startY, endY).apply {
                                interpolator = LinearInterpolator()
                                duration = 800
                                addUpdateListener {
                                    ticketIcon.translationY = it.animatedValue as Float
                                }
                            }, ValueAnimator.ofFloat(1f, 0f).apply {
                                interpolator = LinearInterpolator()
                                duration = 800
                                addUpdateListener {
                                    val value = it.animatedValue as Float
                                    ticketIcon.scaleX = value
                                    ticketIcon.scaleY = value
                                }
                            })
                            this.startDelay = startDelay
                            start()
                        }
                    }
                }
            }

            if (balanceNumLocation == null || balanceNumTargetLocation == null) {
                // Returns from the run block only, leaving any ticket flight already started in
                // place.
                return@run null
            }

            val balanceIcon = ImageView(parentLayout.context)
            val iconLayoutParams = FrameLayout.LayoutParams(balanceNumLocation[2], balanceNumLocation[3])
            balanceIcon.scaleType = ImageView.ScaleType.FIT_XY
            balanceIcon.setImageResource(R.drawable.hh_drama_detail_red_pocket)
            parentLayout2.addView(balanceIcon, iconLayoutParams)
            val startX = balanceNumLocation[0].toFloat()
            val startY = balanceNumLocation[1].toFloat()
            val endX = balanceNumTargetLocation[0].toFloat() - (balanceNumLocation[2] - balanceNumTargetLocation[2]) / 2f
            val endY = balanceNumTargetLocation[1].toFloat() - (balanceNumLocation[3] - balanceNumTargetLocation[3]) / 2f

            balanceIcon.translationX = startX
            balanceIcon.translationY = startY
            AnimatorSet().apply {
                playTogether(ValueAnimator.ofFloat(startX, endX).apply {
                    // The balance icon flies faster than the ticket icon, 500ms against 800ms, and
                    // with a mild overshoot of tension 1.
                    interpolator = OvershootInterpolator(1f)
                    duration = 500
                    addUpdateListener {
                        applyTranslationX(balanceIcon, it)
                    }
                }, ValueAnimator.ofFloat(startY, endY).apply {
                    interpolator = LinearInterpolator()
                    duration = 500
                    addUpdateListener {
                        applyImageTranslationY(balanceIcon, it)
                    }
                }, ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 500
                    addUpdateListener {
                        applyScale(balanceIcon, it)
                    }
                })
                this.startDelay = startDelay
                start()
            }
        }
    }

    /**
     * Every listener below casts animatedValue to Float. This holds because each animator that
     * feeds them was created with ValueAnimator.ofFloat.
     */
    private fun applyTranslationY(view: View, animator: ValueAnimator) {
        view.translationY = animator.animatedValue as Float
    }

    private fun applyAlpha(view: View, animator: ValueAnimator) {
        view.alpha = animator.animatedValue as Float
    }

    private fun applyFadeAlpha(view: View, animator: ValueAnimator) {
        view.alpha = animator.animatedValue as Float
    }

    private fun applyScale(view: ImageView, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        view.scaleX = value
        view.scaleY = value
    }

    private fun applyImageTranslationY(view: ImageView, animator: ValueAnimator) {
        view.translationY = animator.animatedValue as Float
    }

    private fun applyTranslationX(view: ImageView, animator: ValueAnimator) {
        view.translationX = animator.animatedValue as Float
    }
    //endregion

    private fun hideTicketHint() {
        // Undoes what the showGuide branch of successMovieTicketAni set up: hides the guide, stops
        // and hides the finger animation, restores the hint2 background, and makes the balance
        // layout non-clickable again.
        guideView.visibility = View.GONE
        fingerGuideView.cancelAnimation()
        fingerGuideView.visibility = View.GONE
        balanceNumView.setBackgroundResource(R.drawable.drama_detail_top_ticket_blance_hint2)
        balanceNumLayout.isClickable = false
    }

    /**
     * Any character that is neither a digit nor '.' falls through to the point image.
     */
    @DrawableRes
    private fun digitDrawable(char: Char): Int {
        return when (char) {
            '0' -> R.drawable.drama_next_withdraw_hint_0
            '1' -> R.drawable.drama_next_withdraw_hint_1
            '2' -> R.drawable.drama_next_withdraw_hint_2
            '3' -> R.drawable.drama_next_withdraw_hint_3
            '4' -> R.drawable.drama_next_withdraw_hint_4
            '5' -> R.drawable.drama_next_withdraw_hint_5
            '6' -> R.drawable.drama_next_withdraw_hint_6
            '7' -> R.drawable.drama_next_withdraw_hint_7
            '8' -> R.drawable.drama_next_withdraw_hint_8
            '9' -> R.drawable.drama_next_withdraw_hint_9
            '.' -> R.drawable.drama_next_withdraw_hint_point
            else -> R.drawable.drama_next_withdraw_hint_point
        }
    }

    /**
     * Returns true while the guide is showing and changes nothing, so the guide stays up; only
     * hideTicketHint removes it.
     */
    override fun onBackPressed(): Boolean {
        return guideView.visibility == View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels only the sets in runningAnimators. A cancelled number roll still fires
        // TextFadeEndListener, which writes the final sum.
        runningAnimators.forEach { (_, v) -> v.cancel() }
    }

    companion object {

        /**
         * Works only when clickEnabled is set and the context resolves to an activity. If the
         * guide is showing, it opens the withdraw page with the guide flag and then hides the
         * guide; otherwise it opens the plain withdraw page. The tracking call runs even when
         * clicks are disabled.
         */
        @SensorsDataInstrumented
        @JvmStatic
        private fun onWithdrawClick(
            balanceView: DramaBalanceView2,
            view: View
        ) {
            if (balanceView.clickEnabled) {
                val activity = ActivityUtils.getActivityByContext(balanceView.context)
                activity?.let {
                    if (balanceView.guideView.visibility == View.VISIBLE) {
                        DramaRouterPath.jumpToWithDrawShowGuide(it, true)
                        balanceView.hideTicketHint()
                    } else {
                        DramaRouterPath.openWithDrawPage(it)
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        @JvmStatic
        private fun onTicketClick(
            balanceView: DramaBalanceView2,
            view: View
        ) {
            // With an avatar bound, the click only records tracking.
            if (balanceView.hasAvatar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            val channel = ComponentManager.instance.basisProvider().appInfo().channel()
            if (AppChannelChecker.isPrimaryTag(balanceView.context) && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == channel) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                // In this branch the user info is refreshed and then refresh runs again, so a
                // newly bound avatar and hasAvatar show up on this view.
                UserCenter.getInstance().refreshUserInfo {
                    balanceView.refresh()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

}
