/*
 * Full-screen loading overlay that, once attached to a window, spins a light image and fills a
 * progress bar, then after a 2000 ms delay decides whether to request an ad. It asks DataCenter
 * for a guide test value, and for the qualifying values reads the fast-ad config and submits a
 * two-position load request to ACompareLoadCenter. Every outcome goes back through resultCallback:
 * true when an ad loads, false for a missing activity, a non-qualifying value, an empty position
 * id, a no-fill or an error. The adShown flag lets the listener report only once, and detaching
 * cancels both animators.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserUtil

import unnamed.AdListenerAdapter
import unnamed.IdNameEntry
import unnamed.MainThreadRunner
import unnamed.SegmentParser
import unnamed.StringDecryptor

/**
 * 短剧广告加载页
 */
class DramaAdLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var contentView: View
    /**
     * Resolved on first access; a null result, when the layout lacks the id, makes every later use
     * through ?. a no-op.
     */
    private val lightIv: ImageView? by lazy { contentView.findViewById<ImageView>(R.id.light_iv) }
    private val progressBar: ProgressBar? by lazy { contentView.findViewById<ProgressBar>(R.id.progress_bar) }
    private val descTv: TextView? by lazy { contentView.findViewById<TextView>(R.id.desc_tv) }

    /**
     * Read only when the progress animator is first built: 0 to 100 over 4000 ms is linear, so the
     * bar shows 25 after one second.
     */
    private var animationDuration = 4000L

    private var rotationDegrees: Float = 0f

    private var rotateAnimator: ValueAnimator? = null
    private var progressAnimator: ValueAnimator? = null

    /**
     * Set by whichever listener callback reports first, so onAdLoaded, onNoFill and onError
     * together fire resultCallback at most once; it is never cleared.
     */
    private var adShown = false

    /**
     * Must be assigned before the delayed load runs, or results from that load are dropped by the
     * ?. call.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    companion object {
        val LOG_TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    init {
        // With attachToRoot true, inflate returns the root, so contentView is this view itself and
        // the lazy lookups search its inflated children.
        contentView = LayoutInflater.from(context).inflate(
            R.layout.gz_drama_ad_loading, this, true
        )
        // An empty listener still marks the view clickable, so it consumes the taps itself.
        contentView.setOnClickListener {
            // 拦截点击，避免穿透到下层视图
        }

        descTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    private fun loadAndShowNewUserAd(activity: Activity?) {
        // Without an activity no request can be built, so the result is reported at once.
        if (activity == null) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            resultCallback?.invoke(false)
            return
        }
        // Both DataCenter calls answer through callbacks, so the result reaches resultCallback
        // asynchronously.
        DataCenter.getInstance().getWithdrawGuide { withdrawGuideTest ->
            if (
                UserUtil.instance.isSource1001(withdrawGuideTest) ||
                UserUtil.instance.isSource1002(withdrawGuideTest) ||
                UserUtil.instance.isSource1003(withdrawGuideTest) ||
                UserUtil.instance.isSource1004(withdrawGuideTest) ||
                UserUtil.instance.isSource1005(withdrawGuideTest) ||
                UserUtil.instance.isSource5(withdrawGuideTest) ||
                UserUtil.instance.isSource6(withdrawGuideTest) ||
                UserUtil.instance.isSource8(withdrawGuideTest)
            ) {
                DataCenter.getInstance().getFastAdConfig { data ->
                    val positionId: String
                    val positionId1: String
                    val discount: Double
                    // Values 1002 and 1003 take the second branch; the discount always comes from
                    // the config's rewardVideoEcpmDiscount, and a null config is passed on as
                    // null.
                    if (withdrawGuideTest != 1002 && withdrawGuideTest != 1003) {
                        positionId = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        positionId1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        discount = SegmentParser.parseSegment(data?.rewardVideoEcpmDiscount, 0)
                    } else {
                        positionId = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        positionId1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        discount = SegmentParser.parseSegment(data?.rewardVideoEcpmDiscount, 0)
                    }
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + discount
                    // Both ids are needed because the request pairs them; if either is empty the
                    // else branch reports false.
                    if (positionId.isNotEmpty() && positionId1.isNotEmpty()) {
                        val loadRequest = ACompareLoadCenter.LoadRequest().apply {
                            // The first position is weighted 1.0 and the second by the discount,
                            // e.g. 0.8. If both ids are equal, mutableMapOf keeps only the later
                            // entry, the discounted one.
                            options = mutableMapOf(
                                positionId to ACompareLoadCenter.LoadRequest.LoadOption().apply {
                                    value = 1.0
                                },
                                positionId1 to ACompareLoadCenter.LoadRequest.LoadOption().apply {
                                    value = discount
                                }
                            )
                            this.activity = activity
                            listener = object : AdListenerAdapter() {
                                override fun onShow() {
                                    super.onShow()
                                }

                                // Only this path cancels the animations before reporting, and it
                                // reports true.
                                override fun onAdLoaded() {
                                    super.onAdLoaded()
                                    stopAnimations()
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    if (!adShown) {
                                        adShown = true
                                        resultCallback?.invoke(true)
                                    }
                                }

                                // Inside the object, this@apply is the LoadRequest, which is
                                // handed to the result page and then unregistered; adShown and
                                // resultCallback are left untouched.
                                override fun onSuccess() {
                                    super.onSuccess()
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    val arg = ACompareLoadCenter.instance
                                    arg.openResultPage(this@apply)
                                    arg.unregister(this@apply)
                                }

                                override fun onNoFill(positionId: IdNameEntry?) {
                                    super.onNoFill(positionId)
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    val logMessage: String =
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + positionId?.name
                                    if (!adShown) {
                                        adShown = true
                                        resultCallback?.invoke(false)
                                    }
                                }

                                override fun onError(msg: String?) {
                                    super.onError(msg)
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    val logMessage: String =
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg

                                    if (!adShown) {
                                        adShown = true
                                        resultCallback?.invoke(false)
                                    }
                                }
                            }
                        }
                        // Scheduling only submits the request; results arrive later through the
                        // listener above.
                        val instance = ACompareLoadCenter.instance
                        instance.schedule(loadRequest)
                    } else {
                        // 广告位id为空，直接回调失败
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                        resultCallback?.invoke(false)
                    }
                }
            } else {
                // Values outside the listed sources never read the ad config and report false
                // straight away.
                resultCallback?.invoke(false)
            }
        }
    }

    private fun getActivity(): Activity? {
        // A non-Activity context, such as a wrapper, falls through to ActivityUtils, which may
        // still return null; the load then reports false.
        var activityIn: Activity? = if (context is Activity) context as Activity else null
        if (activityIn == null) {
            activityIn = com.blankj.utilcode.util.ActivityUtils.getActivityByContext(context)
        }
        return activityIn
    }

    /**
     * cancel leaves the bar and the light where they stopped, and the ?. calls make this harmless
     * before either animator exists.
     */
    private fun stopAnimations() {
        progressAnimator?.cancel()
        rotateAnimator?.cancel()
    }

    private fun startAnimations() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        startRotation()
        startProgressAnimation()
    }

    private fun startRotation() {
        // Built once and reused, so reattaching starts the same animator instead of stacking new
        // update listeners.
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Float
                    // The fraction maps to a full turn, e.g. 0.25 gives 90 degrees; one turn takes
                    // 2000 ms and repeats until cancelled.
                    rotationDegrees = value * 360

                    // Skips setting the rotation when it would be unchanged.
                    if (lightIv?.rotation != rotationDegrees) {
                        lightIv?.rotation = rotationDegrees
                        val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + lightIv?.rotation +
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + rotationDegrees
                    }
                }
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
            }
        }
        rotateAnimator?.start()
    }

    private fun startProgressAnimation() {
        if (progressAnimator == null) {
            // Not repeating, so the bar stops at 100 after animationDuration even if no result has
            // arrived.
            progressAnimator = ValueAnimator.ofInt(0, 100).apply {
                interpolator = LinearInterpolator()
                addUpdateListener { animator ->
                    progressBar?.let { bar ->
                        val progress = animator.animatedValue as Int
                        // Updates the bar only when the integer value moves, since several frames
                        // can yield the same step.
                        if (progress != bar.progress) {
                            bar.progress = progress
                            val logMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + progressBar?.progress +
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + progress
                        }
                    }
                }
                duration = animationDuration
            }
        }
        progressAnimator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimations()
        // 视图显示后延迟加载广告
        MainThreadRunner.postDelayed({
            // Each attach posts a new delayed load, and the activity is resolved when the post
            // runs, not when it is scheduled.
            loadAndShowNewUserAd(getActivity())
        }, 2000)
    }

    /**
     * Only the animators are cancelled here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 视图销毁事件
        stopAnimations()
    }

}
