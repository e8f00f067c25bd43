package com.syvetor.drama.play

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.drama.R
import unnamed.AdLoadController
import unnamed.RadarRedPacket
import unnamed.ViewLocationHelper

/**
 * 雷达红包（大额返利）
 */
class RadarRedPacketsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun showDoubleItSuccessOf(view: RadarRedPacketsView, ids: IntArray?, addBalance: String) {
            ShowBalanceCallback(view).invoke(addBalance)
        }

        @JvmStatic
        fun getAniContainerOf(view: RadarRedPacketsView): ViewGroup = view.aniContainer

        @JvmStatic
        fun getFanliSuccessDialogOf(view: RadarRedPacketsView): FanliSuccessRedEnvelopeViewDialog = view.fanliSuccessDialog

        @JvmStatic
        fun getFlyAnimatorSet(view: RadarRedPacketsView): AnimatorSet? = view.flyAnimatorSet

        @JvmStatic
        fun getRadarAnimatorSet(view: RadarRedPacketsView): AnimatorSet? = view.radarAnimatorSet

        @JvmStatic
        fun setRadarAnimatorSet(view: RadarRedPacketsView, set: AnimatorSet?) {
            view.radarAnimatorSet = set
        }

        @JvmStatic
        fun getLightImageOf(view: RadarRedPacketsView): View? = view.findViewById(R.id.iv_full_tip_bg)

        @JvmStatic
        fun getLottieViewOf(view: RadarRedPacketsView): View? = view.findViewById(R.id.iv_full_tip)

        @JvmStatic
        fun getRedPocketImageOf(view: RadarRedPacketsView): ImageView? = view.redPocketImageOf

        @JvmStatic
        fun pauseCirque(view: RadarRedPacketsView) = view.pauseCirque()

        @JvmStatic
        fun resumeCirque(view: RadarRedPacketsView) = view.resumeCirque()
    }

    init {
        View.inflate(context, R.layout.gz_drama_view_doubleit_red_envelope, this)
    }

    val redPocketImage: ImageView by lazy { findViewById(R.id.iv_red_pocket) }
    val redPocketImageOf: ImageView? get() = redPocketImage
    val tvBalanceNumOf: TextView by lazy { findViewById(R.id.tv_balance_num) }
    private val aniContainer by lazy { findViewById<ViewGroup>(R.id.fl_ani) }
    private val cirqueView by lazy { findViewById<DoubleItRedEnvelopeCirqueView>(R.id.double_it_red_envelope_cirque_view) }
    val doubleItDialogOf by lazy { DoubleItRedEnvelopeViewDialog(context) }
    val radarBigDialogOf by lazy { RadarRedPacketsBigViewDialog(context) }
    private val fanliSuccessDialog by lazy { FanliSuccessRedEnvelopeViewDialog(context) }

    private var flyAnimatorSet: AnimatorSet? = null
    private var radarAnimatorSet: AnimatorSet? = null
    private var radarRedPacket: RadarRedPacket? = null

    /** 当前已扫到的红包个数 */
    var currentCountOf = 0

    var infoCallback: ((String?) -> Unit)? = null
    var progressCallback: ((String?) -> Unit)? = null
    var balanceCallback: ((String?) -> Unit)? = null
    var awardCallback: ((String?) -> Unit)? = null
    var endCallback: (() -> Unit)? = null
    var successCallback: ((String, Boolean) -> Unit)? = null
    var failCallback: ((String, Boolean) -> Unit)? = null
    var cancelCallback: ((String, Boolean) -> Unit)? = null
    var rewardCallback: ((String?, String, Boolean) -> Unit)? = null
    var payCallback: ((String?, String, Boolean) -> Unit)? = null
    var fanliSuccessCallback: ((String?, String, Boolean) -> Unit)? = null
    private var clickCallback: (() -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null
    private var fetchCallback: ((Int, (String) -> Unit) -> Unit)? = null
    private var adCallback: (((AdLoadController?) -> Unit) -> Unit)? = null
    private var progressAdCallback: (((String) -> Unit) -> Unit)? = null
    private var cacheCallback: ((ValidCache) -> Unit)? = null

    fun setOnShowBalanceCallback(callback: (String?) -> Unit) { infoCallback = callback }
    fun setOnClickCallback(callback: () -> Unit) { clickCallback = callback }
    fun setOnClickFanliCallback(callback: (String?) -> Unit) { progressCallback = callback }
    fun setOnFetchCallback(callback: (Int, (String) -> Unit) -> Unit) { fetchCallback = callback }
    fun setOnInfoCallback(callback: ((AdLoadController?) -> Unit) -> Unit) { adCallback = callback }
    fun setOnProgressCallback(callback: ((String) -> Unit) -> Unit) { progressAdCallback = callback }
    fun setOnBalanceCallback(callback: (String?) -> Unit) { balanceCallback = callback }
    fun setOnAwardCallback(callback: (String?) -> Unit) { awardCallback = callback }
    fun setOnCloseCallback(callback: () -> Unit) { closeCallback = callback }
    fun setOnDismissCallback(callback: () -> Unit) { dismissCallback = callback }
    fun setOnEndCallback(callback: () -> Unit) { endCallback = callback }
    fun setOnSuccessCallback(callback: (String, Boolean) -> Unit) { successCallback = callback }
    fun setOnFailCallback(callback: (String, Boolean) -> Unit) { failCallback = callback }
    fun setOnCancelCallback(callback: (String, Boolean) -> Unit) { cancelCallback = callback }
    fun setOnRewardCallback(callback: (String?, String, Boolean) -> Unit) { rewardCallback = callback }
    fun setOnPayCallback(callback: (String?, String, Boolean) -> Unit) { payCallback = callback }
    fun setOnFanliSuccessCallback(callback: (String?, String, Boolean) -> Unit) { fanliSuccessCallback = callback }
    fun setOnCacheCallback(callback: (ValidCache) -> Unit) { cacheCallback = callback }

    fun bindData(bean: RadarRedPacket) {
        radarRedPacket = bean
        currentCountOf = 0
        visibility = View.VISIBLE
        redPocketImage.visibility = View.VISIBLE
        redPocketImage.setOnClickListener { clickCallback?.invoke() }
        cirqueView.playAnimation(8_000, ValueAnimator.INFINITE, { currentCountOf += 1 }) {}
    }

    /**
     * 红包飞出动画，开始时把红包位置交给 [action]
     */
    fun triggerRadarAnimation(reverse: Boolean, action: (IntArray, () -> Unit, () -> Unit) -> Unit, resetImage: () -> Unit) {
        val startX = redPocketImage.translationX
        val startY = redPocketImage.translationY
        val endY = if (reverse) startY + redPocketImage.height / 2f else startY - redPocketImage.height / 2f
        flyAnimatorSet?.cancel()
        flyAnimatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(redPocketImage, View.TRANSLATION_Y, startY, endY),
                ObjectAnimator.ofFloat(redPocketImage, View.SCALE_X, 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(redPocketImage, View.SCALE_Y, 1f, 1.2f, 1f)
            )
            duration = 500
            addListener(RedPacketAniStartListener({ ids, endAni, endNoAni -> action(ids ?: IntArray(2), endAni, endNoAni) },
                ViewLocationHelper.locationOf(redPocketImage), this@RadarRedPacketsView, startX, startX, endY, startY, resetImage))
            start()
        }
    }

    /** 看大额视频领返利 */
    fun triggerBigVideo(validCache: ValidCache, active: Boolean, closeFun: () -> Unit) {
        fetchCallback?.invoke(validCache.type, RadarBigVideoResultAction(closeFun, this, validCache, active))
            ?: RadarBigVideoResultAction(closeFun, this, validCache, active).invoke(null)
    }

    /** 看视频翻倍 */
    fun triggerWatchVideo() {
        fetchCallback?.invoke(radarRedPacket?.rewardType ?: 0) { addBalance ->
            RadarWatchVideoRewardAction(this, addBalance).invoke(ViewLocationHelper.locationOf(redPocketImage))
        }
    }

    fun showRewardFloatFor(oldBalance: String, addBalance: String, pos: IntArray?, overT: Float) {
        tvBalanceNumOf.text = oldBalance
        ObjectAnimator.ofFloat(tvBalanceNumOf, View.SCALE_X, 1f, 1.1f, 1f).apply {
            interpolator = android.view.animation.OvershootInterpolator(overT)
            duration = 300
            addListener(BalanceTextAnimListener(oldBalance, addBalance, this@RadarRedPacketsView))
            start()
        }
    }

    fun pauseCirque() {
        cirqueView.pauseAnimation()
    }

    fun resumeCirque() {
        alpha = 1f
        cirqueView.resumeAnimation()
    }

    fun resumeCirqueOnly() {
        cirqueView.resumeAnimation()
    }

    fun reset() {
        flyAnimatorSet?.cancel()
        radarAnimatorSet?.cancel()
        aniContainer.removeAllViews()
        cirqueView.cancelAnimation()
        radarRedPacket = null
    }
}
