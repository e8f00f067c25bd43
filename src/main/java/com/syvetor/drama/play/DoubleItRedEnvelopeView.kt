/*
 * Shows a progress ring for a doubled red-envelope reward, opens the claim dialogs once the ring
 * is full, and animates the balance increase. bindRedEnvelope loads a DoubleRedPacket and starts
 * the ring. Each ring step advances currentProgress and calls showBalance, which asks DataCenter
 * for the displayed balance and the reward text. When the ring ends, the full-tip views fade in.
 * Clicks go through clickDoubleView: at full progress it opens redEnvelopeDialog, whose watch path
 * runs startWatchVideo and then successDialog; otherwise it flashes the not-full hint. reset
 * cancels animations and pending handler messages and clears the callbacks.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DecimalMath
import unnamed.DimenUtils
import unnamed.DoubleRedPacket
import unnamed.MainThreadRunner
import unnamed.StringDecryptor
import unnamed.ViewLocationHelper

/**
 * 双倍领取开启红包
 */
class DoubleItRedEnvelopeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Static accessors that let code holding only a view reference reach its private balance text,
     * its red-pocket icon and its completion step.
     */
    companion object {
        fun getBalanceNumTextOf(view: DoubleItRedEnvelopeView): TextView = view.balanceNumText

        fun getRedPocketViewOf(view: DoubleItRedEnvelopeView): View = view.redPocketView

        fun invokeDoubleItSuccessRedEnvelopeViewDone(view: DoubleItRedEnvelopeView, pos: IntArray?, path: String) =
            view.doubleItSuccessRedEnvelopeViewDone(pos, path)
    }

    /**
     * Holds the last bound packet, including one whose status is not 0. Every dialog and callback
     * reads this field when it runs, so each one sees the latest bean.
     */
    private var redEnvelopeBean: DoubleRedPacket? = null
    /**
     * Start offset of the "+balance" tip, which slides up from this distance to 0.
     */
    private val slideDistance = DimenUtils.getDimensionPx(R.dimen.gz_dp_64)
    /**
     * The lazy lookups resolve against the layout inflated in init, so none of them may be read
     * before that inflate.
     */
    private val cirqueView  by lazy{ findViewById<com.syvetor.drama.play.DoubleItRedEnvelopeCirqueView>(R.id.double_it_red_envelope_cirque_view) }
    private val circleText by lazy { findViewById<TextView>(R.id.tv_circle) }
    private val noFullTipText by lazy { findViewById<TextView>(R.id.tv_no_full_tip) }
    private val balanceNumText by lazy { findViewById<TextView>(R.id.tv_balance_num) }
    private val balanceAddText by lazy { findViewById<TextView>(R.id.tv_balance_add) }
    private val balanceNumLayout by lazy { findViewById<View>(R.id.ll_balance_num) }
    private val balanceAddTipView by lazy { findViewById<View>(R.id.ll_balance_add_tip) }
    private val redPocketContainer by lazy { findViewById<ViewGroup>(R.id.fl_ani) }
    private val balanceIconView by lazy { findViewById<View>(R.id.iv_balance_num) }// 余额图标
    private val redPocketView by lazy { findViewById<View>(R.id.iv_red_pocket) }// 抽红包图标
    private val noFullTipArrowView by lazy { findViewById<View>(R.id.tv_no_full_tip_arrow) }
    private val fullTipView by lazy { findViewById<View>(R.id.iv_full_tip) }
    private val fullTipBgView by lazy { findViewById<View>(R.id.iv_full_tip_bg) }
    private val fullTipText by lazy { findViewById<TextView>(R.id.tv_full_tip) }
    private val balanceNumUnitText by lazy { findViewById<TextView>(R.id.tv_balance_num_unit) }
    private val balanceAddUnitText by lazy { findViewById<TextView>(R.id.tv_balance_add_unit) }

    /**
     * Replaced on each showBalanceAdd after the old set is cancelled: this set fades
     * balanceNumLayout, and animatorSet moves balanceAddTipView.
     */
    private var tipAnimatorSet: AnimatorSet? = null
    private var animatorSet: AnimatorSet? = null

    /**
     * 当前余额提示的总进度到底是几
     */
    private var totalCount = 0

    /**
     * 正在进行的进度
     */
    private var currentProgress = 0

    /**
     * 正在进行的动画的View集合
     */
    private val animatingViews = mutableSetOf<View>()

    /**
     * 红包弹窗弹出前的回调
     */
    private var onRedPocketCallback: ((DoubleRedPacket?) -> Unit)? = null

    private var onTipCallback: (() -> Unit)? = null

    /**
     * 红包弹窗关闭时的回调
     */
    private var onTipClickCallback : ((DoubleRedPacket?)->Unit)? = null

    /**
     * 向外部提供余额文本的回调
     */
    private var onBalanceTextCallback: ((String?)->Unit)? = null

    /**
     * [放弃领取]按钮的点击回调
     */
    private var onGiveUpCallback: ((DoubleRedPacket?) -> Unit)? = null

    /**
     * [双倍领取]按钮的点击回调
     */
    private var onDoubleCallback: ((DoubleRedPacket?) -> Unit)? = null

    private var onShowCallback: (() -> Unit)? = null


    /**
     * 开始看视频前
     */
    private var onStartWatchCallback: (((String?)->Unit)->Unit)? = null

    /**
     * 双倍领取完成后的回调
     */
    private var onDoneCallback: (() -> Unit)? = null

    /**
     * 成功弹窗展示前的回调
     */
    private var onWatchStartCallback: (() -> Unit)? = null

    /**
     * Created on first use with the no-argument Handler constructor, so each handler is bound to
     * the looper of the thread that first touches it.
     */
    private val noFullTipHandler by lazy { Handler() }
    private val llBalanceHandler  by lazy { Handler() }

    /**
     * Each dialog is built once and reused. clickDoubleView and startWatchVideo reassign its
     * runnables before every show.
     */
    private val redEnvelopeDialog by lazy { DoubleItRedEnvelopeViewDialog(context) }
    private val successDialog by lazy { DoubleItSuccessRedEnvelopeViewDialog(context) }

    /**
     * 双倍领取完成后的回调
     */
    fun setOnDoneCallback(callback: (() -> Unit)?) {
        onDoneCallback = callback
    }

    fun getOnDoneCallback(): (() -> Unit)? = onDoneCallback

    fun setOnDoubleCallback(callback: ((DoubleRedPacket?)->Unit)?){
        onDoubleCallback =callback
    }

    fun getOnDoubleCallback(): ((DoubleRedPacket?) -> Unit)? = onDoubleCallback

    fun setOnGiveUpCallback(callback: ((DoubleRedPacket?)->Unit)?){
        onGiveUpCallback =callback
    }

    fun getOnGiveUpCallback(): ((DoubleRedPacket?) -> Unit)? = onGiveUpCallback

    fun  setOnShowCallback(callback: (()->Unit)?){
        onShowCallback =callback
    }

    fun getOnShowCallback(): (() -> Unit)? = onShowCallback

    fun setOnWatchStartCallback(callback: (()->Unit)?){
        onWatchStartCallback =callback
    }

    fun getOnWatchStartCallback(): (() -> Unit)? = onWatchStartCallback

    fun setOnBalanceTextCallback(callback: ((String?)->Unit)?){
        onBalanceTextCallback =callback
    }

    fun getOnBalanceTextCallback(): ((String?) -> Unit)? = onBalanceTextCallback

    fun setOnTipClickCallback(callback: ((DoubleRedPacket?)->Unit)?){
        onTipClickCallback =callback
    }

    fun getOnTipClickCallback(): ((DoubleRedPacket?) -> Unit)? = onTipClickCallback

    fun setOnTipCallback(callback: (() -> Unit)?) {
        onTipCallback = callback
    }

    fun getOnTipCallback(): (() -> Unit)? = onTipCallback

    fun setOnRedPocketCallback(callback: ((DoubleRedPacket?) -> Unit)?) {
        onRedPocketCallback = callback
    }

    fun getOnRedPocketCallback(): ((DoubleRedPacket?) -> Unit)? = onRedPocketCallback

    /**
     * The callback gets a continuation it must call with a path. A null path ends the flow with no
     * success dialog.
     */
    fun setOnStartWatchCallback(callback: ((callback: (String?)->Unit) -> Unit)?) {
        onStartWatchCallback = callback
    }

    fun getOnStartWatchCallback(): (((String?) -> Unit) -> Unit)? = onStartWatchCallback

    /**
     * Inflates before any lazy view is touched. The view stays INVISIBLE until a bound packet has
     * status 0, and both the full tip and the ring send clicks to clickDoubleView.
     */
    init {
        View.inflate(getContext(), R.layout.gz_drama_view_doubleit_red_envelope, this)
        visibility = View.INVISIBLE
        fullTipView.setOnClickListener {
            clickDoubleView()
        }
        cirqueView.setOnClickListener {
            clickDoubleView()
        }
        balanceNumUnitText.text = StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf());
        balanceAddUnitText.text = StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf());
        fullTipText.text = StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf());
    }

    fun pauseCirqueAnimation() {
        cirqueView.pauseAnimation()
    }

    fun resumeCirqueAnimation() {
        cirqueView.resumeAnimation()
    }

    /**
     * 初始化红包数据
     */
    @SuppressLint("")
    fun bindRedEnvelope(bean: DoubleRedPacket?) {
        // A packet with any other status, or with no balanceInfo, is still stored and its icons
        // are shown, but the view keeps its previous visibility.
        redEnvelopeBean = bean
        redPocketView.visibility = View.VISIBLE
        cirqueView.visibility = View.VISIBLE
        val balanceInfo = bean?.takeIf { it.status == 0 } ?.balanceInfo
        if(balanceInfo!=null){
            visibility = View.VISIBLE
            // Example: cashbackRate 5 and balanceVersion 2 give the text "2/5", and 3 is inserted
            // into the not-full hint.
            totalCount = balanceInfo.cashbackRate
            currentProgress = balanceInfo.balanceVersion
            circleText.text = "$currentProgress/$totalCount"
            noFullTipText.text = StringDecryptor.decrypt(byteArrayOf(),
                byteArrayOf()) + (totalCount - currentProgress) + StringDecryptor.decrypt(byteArrayOf(),
                byteArrayOf());
            circleText.visibility = View.VISIBLE
            fullTipView.alpha = 0f
            fullTipBgView.alpha = 0f
            fullTipText.alpha = 0f
            fullTipView.visibility = View.INVISIBLE
            fullTipBgView.visibility = View.INVISIBLE
            fullTipText.visibility = View.INVISIBLE
            // The second argument is the number of remaining steps minus one, so 2 for "2/5". The
            // first lambda runs on each step, and the second runs when the ring finishes.
            cirqueView.playAnimation(balanceInfo.balance, totalCount - currentProgress-1, {
                currentProgress += 1
                showBalance(balanceInfo)
                circleText.visibility = View.VISIBLE
            }) {
                // Forces progress up to the total if the steps left it short. clickDoubleView
                // opens the dialog only when the two values are equal.
                if (currentProgress!= totalCount) {
                    currentProgress = totalCount
                    showBalance(balanceInfo)
                }
                alpha = 1f
                // The 15-second dim is posted through MainThreadRunner, not through either
                // handler, so reset does not remove it.
                MainThreadRunner.postDelayed({ alpha = 0.6f },15000);
                circleText.visibility = View.INVISIBLE
                noFullTipText.visibility = View.INVISIBLE
                fullTipView.alpha = 0f
                fullTipBgView.alpha = 0f
                fullTipText.alpha = 0f
                fullTipView.visibility = View.VISIBLE
                fullTipBgView.visibility = View.VISIBLE
                fullTipText.visibility = View.VISIBLE
                // Only fullTipView is added to the set, so reset cancels its fade but not the text
                // or background fades.
                animatingViews += fullTipView
                fullTipView.animate().setDuration(300L).alpha(1f).start()
                fullTipText.animate().setDuration(300L).alpha(1f).start()
                fullTipBgView.animate().setDuration(300L).alpha(1f).start()
            }
        }

    }

    /**
     * 余额增加的动画
     * @param oldBalance 旧的余额
     * @param addBalance 增加的钱
     * @param pos 红包图标的位置
     * @param overT Overshoot插值器的系数
     */
    fun showBalanceAdd(
        oldBalance: String, addBalance: String, pos: IntArray?, overT: Float
    ) {
        // Two independent timelines run here. The number row fades in over 150 ms and fades out
        // from 1150 ms to 1300 ms. The "+" tip waits 400 ms, fades in over 100 ms, slides for 1000
        // ms, then fades out over 100 ms, ending at 1600 ms.
        balanceNumText.text = oldBalance
        balanceAddText.text = "+$addBalance"
        animatingViews += balanceNumLayout
        // Cancelling the previous set first makes a repeated call restart the fade instead of
        // running two updaters on the same alpha.
        tipAnimatorSet?.cancel()
        balanceNumLayout.alpha = 0f
        balanceNumLayout.visibility = View.VISIBLE
        var tipAlphaAnimator =
            ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 150
                addUpdateListener {
                    balanceNumLayout.alpha = it.animatedValue as Float
                }
            }

        // Both fades share playTogether, but the 1150 ms delay makes this one start only after the
        // first has finished.
        var tipAlphaAnimator2 =
            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                startDelay = 1000 + 150
                duration = 150
                addUpdateListener {
                    balanceNumLayout.alpha = it.animatedValue as Float
                }
            }
        tipAnimatorSet = AnimatorSet().apply {
            playTogether(tipAlphaAnimator, tipAlphaAnimator2)
        }
        tipAnimatorSet?.start()

        animatorSet?.cancel()
        balanceAddTipView.alpha = 0f
        balanceAddTipView.visibility = View.VISIBLE
        balanceAddTipView.translationY = slideDistance
        //hintTip Animation
        var tipAlphaAnimatorIn =
            ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener {
                    balanceAddTipView.alpha = it.animatedValue as Float
                }
            }
        var tipTranslationYAnimator =
            ValueAnimator.ofFloat(slideDistance, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 1000
                addUpdateListener {
                    balanceAddTipView.translationY = it.animatedValue as Float
                }
            }
        var tipAlphaAnimatorOut =
            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener {
                    balanceAddTipView.alpha = it.animatedValue as Float
                }
            }
        animatorSet = AnimatorSet().apply {
            playSequentially(tipAlphaAnimatorIn, tipTranslationYAnimator, tipAlphaAnimatorOut)
            startDelay = 300 + 100
        }
        animatorSet?.start()


        // The icon's location is read before the envelopes fly. If either position is null, the
        // method returns after the tip animations, so the counter never runs and the text stays at
        // oldBalance.
        val balanceNumPos = ViewLocationHelper.getLocationAndSize(balanceIconView)
        redPocketContainer.removeAllViews()
        if (pos == null || balanceNumPos == null) {
            return
        }
        // Three envelopes start 0, 100 and 200 ms apart and fly from pos to the balance icon.
        spawnRedPocket(
            pos, balanceNumPos,
            overT,
            0
        )
        spawnRedPocket(
            pos, balanceNumPos,
            overT,
            100
        )
        spawnRedPocket(
            pos, balanceNumPos,
            overT,
            200
        )

        // Starts after 500 ms. The icon pulses 1 → 1.2 → 1 twice (repeatCount 1, 100 ms each)
        // while the text counts up over 200 ms.
        AnimatorSet().apply {
            playTogether(ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                interpolator = LinearInterpolator()
                repeatCount = 1
                duration = 100L
                addUpdateListener {
                    balanceIconView.scaleX = it.animatedValue as Float
                    balanceIconView.scaleY = it.animatedValue as Float
                }
            }, ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 200
                addListener(AnimationEndListener(oldBalance, addBalance, this@DoubleItRedEnvelopeView))
                addUpdateListener {
                    // Adds the fraction of addBalance reached so far to oldBalance. For example,
                    // adding "0.50" at fraction 0.5 adds 0.25.
                    val newBalanceBigDecimal = DecimalMath.addAndFormat(
                        oldBalance, DecimalMath.multiplyBig(
                            addBalance, it.animatedValue.toString()
                        ).toString()
                    )
                    var newBalance = newBalanceBigDecimal
                    // Keeps the text at oldBalance's length. If old is "1.00" and the sum formats
                    // as "1.3", the text becomes "1.30"; if the sum is "10.25", it is cut to
                    // "10.2".
                    val charLen =
                        oldBalance.toString().length - newBalanceBigDecimal.length
                    // 位数不足时补0，否则截取到旧余额的长度
                    if (charLen > 0) {
                        for (i in 0 until charLen) {
                            newBalance = "$newBalance" + "0"
                        }
                    } else {
                        newBalance = newBalance.substring(0, oldBalance.length)
                    }

                    balanceNumText.text = newBalance
                }
            })
            startDelay = 8_500 - 8_000
            start()
        }
    }

    @SuppressLint("")
    private fun showBalance(balanceInfo: DoubleRedPacket.BalanceInfo?) {
        // The balance lookup runs only while progress is below the total. It reads
        // showBalance[currentProgress - 1], so a step that moves progress from 2 to 3 reads index
        // 2.
        balanceInfo?.let { info ->
            if (currentProgress < totalCount) {
                // Dims the view to 0.6 when the balance info arrives, then passes the chosen entry
                // to dealShowBalance together with the result.
                DataCenter.getInstance().getBalanceInfo {
                    alpha = 0.6f
                    DataCenter.getInstance().dealShowBalance(info.showBalance[currentProgress - 1].toString(), ShowBalanceNumCallback(this, it))
                }
            }
            val bean = redEnvelopeBean
            // The reward text is requested for every progress value, including the final one, and
            // is passed to onBalanceTextCallback.
            if (bean != null) {
                DataCenter.getInstance().requestRewardText(bean.activityId, currentProgress, 0) {
                    onBalanceTextCallback?.invoke(it)
                }
            }
        }

        // Both texts are refreshed even when balanceInfo is null.
        circleText.text = "$currentProgress/$totalCount"
        noFullTipText.text =  StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf()) + (totalCount - currentProgress) + StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf());
    }

    private fun clickDoubleView() {
        // Full progress opens the claim dialog. BuyDoneEvent(0) is posted on opening; close and
        // give-up post BuyDoneEvent(1), and the watch path posts it later in
        // doubleItSuccessRedEnvelopeViewDone.
        if (currentProgress == totalCount) {
            alpha = 1f
            redEnvelopeDialog.progressRedpackBean = redEnvelopeBean
            EventBus.getDefault().post(BuyDoneEvent(0))
            redEnvelopeDialog.closeRunnable = {
                EventBus.getDefault().post(BuyDoneEvent(1))
                onTipClickCallback?.invoke(redEnvelopeBean)
            }
            // Giving up reports progress -1 to requestRewardText and ignores the returned text.
            redEnvelopeDialog.giveUpRunnable = {
                EventBus.getDefault().post(BuyDoneEvent(1))
                onGiveUpCallback?.invoke(redEnvelopeBean)
                redEnvelopeBean?.let { bean ->
                    DataCenter.getInstance().requestRewardText(bean.activityId,-1,0){
                    }
                }
            }
            // onDoubleCallback fires before the video flow starts.
            redEnvelopeDialog.watchVideoRunnable = {
                onDoubleCallback?.invoke(redEnvelopeBean)
                startWatchVideo()
            }
            // onRedPocketCallback runs before the dialog is shown.
            onRedPocketCallback?.invoke(redEnvelopeBean)
                redEnvelopeDialog.show()
        }else {
            alpha = 1f
            // Removes any pending hide first, so repeated clicks restart the 3-second window
            // instead of hiding early.
            noFullTipHandler.removeCallbacksAndMessages(null)
            animatingViews += noFullTipText
            // Each hint view has its running fade cancelled and is reset to alpha 0 before fading
            // in, so a click during a fade-out starts over from transparent.
            noFullTipText.animate().cancel()
            noFullTipText.alpha = 0f
            noFullTipText.visibility = View.VISIBLE
            noFullTipText.animate().setDuration(300L).alpha(1f).start()
            animatingViews += noFullTipArrowView
            noFullTipArrowView.animate().cancel()
            noFullTipArrowView.alpha = 0f
            noFullTipArrowView.visibility = View.VISIBLE
            noFullTipArrowView.animate().setDuration(300L).alpha(1f).start()
            noFullTipHandler.postDelayed( {
                hideHints()
            },3000)
        }

    }

    /**
     * Drives the ring with fixed arguments and an empty end callback. Progress is not changed and
     * the full tip never appears.
     */
    fun startTestAnimation() {
        visibility = View.VISIBLE
        cirqueView.playAnimation(3, 1000, {
            circleText.visibility = View.VISIBLE
        }, {})

    }

    private fun spawnRedPocket(
        pos: IntArray,
        targetPos: IntArray,
        overT: Float,
        startDelay: Long,
    ) {
        // Each image is sized to the source rect, treating pos as x, y, width, height, and is
        // placed by translation inside redPocketContainer.
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_XY
        image.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        redPocketContainer.addView(
            image,
            FrameLayout.LayoutParams(pos[2].toInt(), pos[3].toInt())
        )
        val y = pos[1].toFloat()
        // Centers the image on the target. Example: source height 100, target y 500 and height 40
        // give 470, and 470 + 50 equals 500 + 20.
        val targetY = targetPos[1] - (pos[3] - targetPos[3]) / 2f
        val x = pos[0].toFloat()
        val targetX = targetPos[0] - (pos[2] - targetPos[2]) / 2f
        AnimatorSet().apply {
            image.translationY = y
            image.translationX = x
            playTogether(ValueAnimator.ofFloat(y, targetY).apply {
                interpolator = LinearInterpolator()
                duration = 500
                addUpdateListener {
                    image.translationY = it.animatedValue as Float
                }
            }, ValueAnimator.ofFloat(x, targetX).apply {
                // Only the horizontal path overshoots, by overT, while the image shrinks linearly
                // to scale 0 over the same 500 ms.
                interpolator = OvershootInterpolator(overT)
                duration = 500
                addUpdateListener {
                    image.translationX = it.animatedValue as Float
                }
            }, ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 500
                addUpdateListener {
                    image.scaleX =
                        it.animatedValue as Float
                    image.scaleY =
                        it.animatedValue as Float
                }
            })
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                }
            })
            // Images stay in the container at scale 0 until the next showBalanceAdd or reset
            // removes all of them.
            this.startDelay = startDelay
            start()
        }
    }

    /**
     * Fades only; the hint views stay VISIBLE at alpha 0, and the whole view dims to 0.6.
     */
    private fun hideHints() {
        noFullTipText.animate().setDuration(300L).alpha(0f).start()
        noFullTipArrowView.animate().setDuration(300L).alpha(0f).start()
        alpha = 0.6f
    }



    /**
     * redEnvelopeBean, progress and onStartWatchCallback are kept, so a click after reset still
     * uses the old progress and packet.
     */
    fun reset() {
        animatingViews.forEach {
            it.animate()?.cancel()
        }
        animatingViews.clear()

        tipAnimatorSet?.cancel()
        animatorSet?.cancel()
        redPocketContainer.removeAllViews()
        cirqueView.cancelAnimation()
        noFullTipHandler.removeCallbacksAndMessages(null)
        llBalanceHandler.removeCallbacksAndMessages(null)
        onRedPocketCallback = null
        onTipClickCallback =null
        onGiveUpCallback = null
        onDoubleCallback = null
        onWatchStartCallback = null
        onShowCallback = null
        onTipCallback = null
        onDoneCallback = null
        onBalanceTextCallback = null
    }

    private fun startWatchVideo() {
        // The success dialog is set up only when the continuation receives a non-null path.
        // onWatchStartCallback fires just before it is shown.
        onStartWatchCallback?.invoke { path ->
            path?.let { path ->
                successDialog.progressRedpackBean = redEnvelopeBean
                // The close and go handlers both keep the path, so whichever runs can finish the
                // flow through the companion's done step.
                successDialog.closeRunnable = OnTipWatchVideoCallback(this, path)
                successDialog.goRunnable = OnShowWatchVideoCallback(this, path)
                onWatchStartCallback?.invoke()
                successDialog.show()
            }
        }
    }

    /**
     * Posts the BuyDoneEvent(1) that pairs with the (0) sent when the claim dialog opened.
     * onDoneCallback runs as soon as getBalanceInfo returns, whether or not its callback has run
     * yet.
     */
    private fun doubleItSuccessRedEnvelopeViewDone(pos: IntArray?, path: String) {
        EventBus.getDefault().post(BuyDoneEvent(1))
        DataCenter.getInstance().getBalanceInfo(DoubleItSuccessBalanceCallback(this, path, pos))
        onDoneCallback?.invoke()
    }
}
