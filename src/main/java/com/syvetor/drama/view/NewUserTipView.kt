/*
 * Shows a new-user popup that loads a list of recommended dramas from DataCenter, presents them as
 * a scaled card carousel in a ViewPager2, and sends the user on to play or to an ad. Nothing loads
 * until bindCallback is called; after that the loaded list reaches onRecommendLoaded through
 * loadPage, which builds the pager, reports exposure and may start a countdown. Three triggers
 * funnel into the same route: the main button, a tap on a card, or the countdown running out. Each
 * asks needAd and then calls either showDrama (the ad path) or goToWatch, which ends in
 * Callback.onResult. currentIndex, recommendDramas and dramaItems are shared by all these paths.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.dialog.CoverPageLoadingDialog
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainService
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.UserUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.AdRequestBuilder
import unnamed.DimenUtils
import unnamed.DramaItem
import unnamed.DramaAnalytics
import unnamed.DramaTrackUtils
import unnamed.MediaLoader
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * 新用户引导类view
 */
class NewUserTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0)
    : FrameLayout(context, attrs, defStyleRes) {

    companion object {
        @JvmField
        val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * Gives code outside the class, in the same module, the private button label so it can
         * change its text.
         */
        internal fun tipTextView(owner: NewUserTipView): TextView? = owner.freeGetTv
    }

    /**
     * Assigned first in init; every lazy lookup below reads it, so none of those views may be
     * touched before inflation.
     */
    private lateinit var contentView: View

    /**
     * Each lookup is nullable and resolved on first use; a missing id yields null, which is why
     * every caller uses ?.
     */
    private val tipRootCl: ViewGroup? by lazy { contentView.findViewById(R.id.tip_root_cl) }
    private val viewPager: ViewPager2? by lazy { contentView.findViewById(R.id.view_pager) }
    private val freeGetBtnCl: View? by lazy { contentView.findViewById(R.id.free_get_btn_cl) }
    private val freeGetTv: TextView? by lazy { contentView.findViewById(R.id.free_get_tv) }
    private val titleTv: TextView? by lazy { contentView.findViewById(R.id.drama_new_user_tip_title_cl1) }
    private val videoIconIv: ImageView? by lazy { contentView.findViewById(R.id.video_icon_iv) }
    private val titleCl: ViewGroup? by lazy { contentView.findViewById(R.id.drama_new_user_tip_title_cl) }
    private val timeOutTv: TextView? by lazy { contentView.findViewById(R.id.free_get_btn_time_out_tv) }

    private var callback: Callback? = null

    /**
     * recommendDramas sets the page count, while dramaItems is read by the same positions and may
     * be shorter, so every read of dramaItems checks the index against its size first. This class
     * only reads dramaItems; itemList() hands out this same list.
     */
    private val recommendDramas = ArrayList<UserInfo2.ConfigInfo.RecommendDrama>()
    private val dramaItems = ArrayList<DramaItem?>()

    private var loadingDialog: CoverPageLoadingDialog? = null

    /**
     * Page shown first. loadRecommendData replaces it with the index of the last recommendation
     * whose center is 1, e.g. centers [0,1,0,1] give 3; with no such entry it stays 1.
     */
    private var startIndex = 1

    /**
     * Selected card position, 0-based. It is updated by onPageSelected and by card taps, and read
     * by tracking (sent as currentIndex + 1), showDrama and goToWatch.
     */
    private var currentIndex: Int = 0
    private var pagerRecycler: RecyclerView? = null

    /**
     * Set by compareAndSet in showDrama and cleared by resetAdState, so repeated taps cannot start
     * a second ad load while one is pending.
     */
    private val adShowing = AtomicBoolean(false)

    private var adLoader : AdLoadController? = null
    private var delayDisposable: Disposable? = null
    private var countdownDisposable: Disposable? = null

    // 首次选中页面时不上报
    private var reportInit: Boolean = true

    /**
     * Created in setUpViewPager; its page count follows recommendDramas.
     */
    private var pagerAdapter: RecyclerView.Adapter<NewUserTipHolder>? = null

    /**
     * Written by the withdraw-guide callback in init; checkBtnTimeOut reads it to decide whether
     * the countdown runs at all.
     */
    private var isRedPocket: Boolean = false

    /**
     * Countdown length in seconds, taken from FastAdConfig.autoPlayDramaSec. A value of zero or
     * less hides the timer.
     */
    private var amount : Double = 0.0

    /**
     * Because inflate attaches to this FrameLayout, it returns the view itself, so contentView and
     * this are the same view.
     */
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip, this, true)
        freeGetTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        titleTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // The listener only reports the tap, but it makes the root clickable, so touches on the
        // popup background do not reach views underneath.
        tipRootCl?.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Source type 1 hands the label update to TipTextUpdater through the withdraw guide; any
        // other type sets the label directly.
        DataCenter.getInstance().getDramaSourceType {
            if (it == 1) {
                DataCenter.getInstance().getWithdrawGuide(TipTextUpdater(this@NewUserTipView))
            } else {
                freeGetTv?.text =
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        }
        // Chooses red-pocket mode and the title background from the withdraw-guide code. The flag
        // only has an effect later, when checkBtnTimeOut runs.
        DataCenter.getInstance().getWithdrawGuide(
            fun(it: Int) {
                if (UserUtil.isSource1004(it)) {
                    setRedPocketMode(true)
                    titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg2)
                } else {
                    setRedPocketMode(false)
                    titleCl?.setBackgroundResource(R.drawable.drama_new_user_tip_title_bg)
                }
            }
        )

        // The video icon on the button is shown only when the same check that routes the click
        // says an ad is needed.
        needAd(
            fun(it: Boolean) {
                videoIconIv?.visibility = if (it) View.VISIBLE else View.GONE
            }
        )
        // The countdown is cancelled first so that a tick arriving later cannot run onCountdownEnd
        // and route the user a second time.
        freeGetBtnCl?.setOnClickListener {
            // 点击时取消倒计时
            cancelCountdown()
            callback?.onClick()
            var dramaItem: DramaItem? = null
            // Guards against dramaItems being shorter than the pager; tracking then receives null.
            if (currentIndex < dramaItems.size) {
                dramaItem = dramaItems[currentIndex]
            }
            DramaTrackUtils.trackStatePopup51(
                dramaItem,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                currentIndex + 1,
                "",
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            DramaAnalytics.trackPopButtonClick(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                dramaItem
            )
            // The same needAd decision as onCountdownEnd and card taps: ad path or direct play.
            needAd { needAd ->
                if (needAd) {
                    showDrama()
                } else {
                    goToWatch()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The navigation bar is black while the popup shows; goToWatch switches it to white when
        // leaving.
        if (context is Activity) {
            BarUtils.setNavBarColor(context, ContextCompat.getColor(context, R.color.color_000000))
        }
    }

    /**
     * Disposing here stops further countdown ticks, the pending delayed loading dialog, and closes
     * the dialog, so none of them act on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
        dismissDialogs()
    }


    fun setRedPocketMode(b: Boolean) {
        isRedPocket = b
    }

    /**
     * Events for the host. onPrepare fires after the pager is built, onClick before a tap is
     * routed, onTimeout when the countdown ends, onSkip only for a non-1 source in goToWatch, and
     * onResult ends each flow with a success flag.
     */
    interface Callback {
        fun onPrepare(contentView: View)

        fun onResult(contentView: View, success: Boolean)

        fun onClick()

        fun onTimeout()

        fun onSkip()
    }

    /**
     * Card view for one recommendation; onBind fills cover and text, and the cover background
     * marks the selected card.
     */
    class NewUserTipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descTv: TextView? by lazy { itemView.findViewById(R.id.desc_tv) }
        private val coverRiv: RoundImageView by lazy { itemView.findViewById(R.id.cover_riv) }
        private val coverBgV: View? by lazy { itemView.findViewById(R.id.cover_bg_v) }

        fun showCoverBg() {
            coverBgV?.visibility = View.VISIBLE
        }

        /**
         * INVISIBLE rather than GONE keeps the card layout from shifting when selection moves.
         */
        fun hideCoverBg() {
            coverBgV?.visibility = View.INVISIBLE
        }

        /**
         * The cover comes from dpDrama when dramaSourceType is 1 and from ksDrama otherwise; a
         * null cover URL is passed as an empty string. With no dramaItem, only the text is bound.
         */
        fun onBind(it: UserInfo2.ConfigInfo.RecommendDrama, dramaItem: DramaItem?) {
            var str: String = ""
            if (dramaItem != null) {
                if (dramaItem.dramaSourceType == 1) {
                    MediaLoader.loadImageDefault(
                        itemView.context,
                        coverRiv,
                        dramaItem.dpDrama?.coverImage ?: ""
                    )
                } else {
                    MediaLoader.loadImageDefault(
                        itemView.context,
                        coverRiv,
                        dramaItem.ksDrama?.info?.coverUrl ?: ""
                    )
                }
            }
            // The recommendation text wins; the drama description is only a fallback, and only for
            // source type 1.
            if (!TextUtils.isEmpty(it.recommendation)) {
                str = it.recommendation
            } else if (dramaItem != null && dramaItem.dramaSourceType == 1) {
                if (!TextUtils.isEmpty(dramaItem.dpDrama?.description)) {
                    // The isEmpty check on the line above means description is non-empty here.
                    str = dramaItem.dpDrama?.description!!
                }
            }

            // With no text at all, the description view is removed from layout; updateTopMargin
            // then moves the button up.
            descTv?.apply {
                if (!TextUtils.isEmpty(str)) {
                    text = str
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shrinks side cards toward 0.7 of full size and anchors each shrink on the edge facing the
     * centre card, so neighbours tuck in toward it.
     */
    class ViewPagerTransformer : ViewPager2.PageTransformer {
        private val mMinScale = .7f
        private val mDefaultScale = 1.0f
        override fun transformPage(page: View, position: Float) {
            val width = page.width
            page.pivotY = (page.height / 2).toFloat()
            page.pivotX = (width / 2).toFloat()
            // Fully off to the left: minimum scale, pivot on the right edge.
            if (position < -1) { //[-Infinity,-1)
                page.scaleX = mMinScale
                page.scaleY = mMinScale
                page.pivotX = width.toFloat()
            } else if (position <= 1) { //[-1,1]
                // Example: position -0.5 gives 0.7 + 0.5 * 0.3 = 0.85, scaled from the right edge.
                if (position < 0) { //[-1,0]
                    val scaleFactor =
                        mMinScale + (1 + position) * (mDefaultScale - mMinScale)
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                    page.pivotX = width.toFloat()
                } else { //(0,1]
                    // Example: position 0.25 gives 0.7 + 0.75 * 0.3 = 0.925, scaled from the left
                    // edge; position 0 gives full size.
                    val factor = mMinScale + (1 - position) * (1 - mMinScale)
                    page.scaleX = factor
                    page.scaleY = factor
                    page.pivotX = 0f
                }
            } else { //(1,+Infinity]
                // Fully off to the right: minimum scale, pivot on the left edge.
                page.pivotX = 0f
                page.scaleX = mMinScale
                page.scaleY = mMinScale
            }
        }
    }

    /**
     * For source type 1 with a valid currentIndex, opens DramaPlayActivity with the drama id and
     * the 1-based position and reports true. An index past dramaItems reports false. Any other
     * source type calls onSkip and reports false. In every branch the navigation bar is reset to
     * white before onResult.
     */
    fun goToWatch() {
        DataCenter.getInstance().getDramaSourceType {
            var needAd: Boolean = false
            if (it == 1) {
                if (currentIndex < dramaItems.size) {
                    val dramaItem = dramaItems[currentIndex]
                    // A missing dpDrama or id falls back to "0" instead of skipping the launch.
                    val dramaId =
                        dramaItem?.dpDrama?.dramaId?.toString()
                            ?: "0"
                    val fromPage =
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    DramaPlayActivity.openDramaPlay(
                        dramaId,
                        fromPage,
                        currentIndex + 1,
                        "",
                        context
                    )
                    // The flag passed on to onResult is true only in this branch, where the play
                    // screen was opened.
                    needAd = true
                } else {
                    needAd = false
                }
            } else {
                getCallback()?.onSkip()
                needAd = false
            }
            if (context is Activity) {
                BarUtils.setNavBarColor(
                    context as Activity,
                    ContextCompat.getColor(getContext(), R.color.color_ffffff)
                )
            }
            notifyResult(needAd)
        }
    }

    /**
     * Does nothing when no callback is bound.
     */
    fun notifyResult(needAd: Boolean) {
        if (callback != null) {
            callback!!.onResult(this@NewUserTipView, needAd)
        }
    }

    /**
     * The first bind with no data starts the load and its result arrives later. Once data exists,
     * binding again reports false at once and does not rebuild the pager.
     */
    fun bindCallback(callback: Callback?) {
        this.callback = callback
        if (recommendDramas.isEmpty()) {
            loadRecommendData()
        } else {
            notifyResult(false)
        }
    }

    /**
     * Returns the live list rather than a copy, so anything added through it is what the pager,
     * tracking and playback read.
     */
    internal fun itemList(): MutableList<DramaItem?> = dramaItems

    internal fun currentItems(): List<UserInfo2.ConfigInfo.RecommendDrama> = recommendDramas

    fun getCallback(): Callback? {
        return callback
    }

    // 推荐语和短剧简介都为空时，按钮上移
    private fun updateTopMargin(dramaSourceType: Int, recommendations: List<UserInfo2.ConfigInfo.RecommendDrama>) {
        var hideDesc =
            recommendations.all { TextUtils.isEmpty(it.recommendation) }
        if (dramaSourceType == 1 && hideDesc) {
            hideDesc = !dramaItems.any { !TextUtils.isEmpty(it?.dpDrama?.description) }
        }
        freeGetBtnCl?.let { btn ->
            (btn.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = if (hideDesc) 0 else DimenUtils.getPixelSize(R.dimen.gz_dp_20)
                // Reassigning layoutParams makes the view request a new layout with the changed
                // margin.
                btn.layoutParams = this
            }
        }
    }

    /**
     * An empty result ends the flow with onResult(false) and the pager is never built. Otherwise
     * the list is copied, ids are collected in order and startIndex is chosen before handing off
     * to RequestDataCallback.
     */
    private fun loadRecommendData() {
        DataCenter.getInstance().getNewUserRecommend(
            fun(recommend: List<UserInfo2.ConfigInfo.RecommendDrama>) {
                if (recommend.isEmpty()) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    getCallback()?.onResult(this@NewUserTipView, false)
                    return
                }
                recommendDramas.clear()
                recommendDramas.addAll(recommend)

                val recommendIds = ArrayList<String>()
                // A later entry with center == 1 overwrites an earlier one, so the last match
                // wins.
                recommend.forEachIndexed { index, recommend ->
                    recommendIds.add(recommend.id)
                    if (recommend.center == 1) {
                        startIndex = index
                    }
                }
                DataCenter.getInstance().getDramaSourceType(RequestDataCallback(recommendIds, this@NewUserTipView))
            }
        )
    }

    private fun needAd(callback: (Boolean) -> Unit) {
        DataCenter.getInstance().getWithdrawGuide(NeedAdChecker(callback))
    }

    /**
     * Called from both the success and failure ad callbacks: it reopens the guard and removes any
     * loading dialog.
     */
    internal fun resetAdState() {
        adShowing.set(false)
        dismissDialogs()
    }

    /**
     * Disposing the timer matters when the ad resolves within 500 ms, because the dialog then
     * never appears.
     */
    private fun dismissDialogs() {
        delayDisposable?.dispose()
        loadingDialog?.dismiss()
    }

    private fun startCountdown() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + amount + ""
        // interval emits 0, 1, 2 and so on, the first value one second after subscribing;
        // observeOn moves the text updates to the main thread.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tick ->
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + tick

                // 剩余时间 = 总时长 - 已经过的时间
                val remainingTime = (amount - 1 - tick).toInt()

                timeOutTv?.text = "${remainingTime}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"

                // Cancelled before onCountdownEnd so no later tick can trigger it again.
                if (remainingTime <= 0) {
                    cancelCountdown()
                    onCountdownEnd()
                }
            })
    }

    /**
     * The disposable is kept rather than nulled; disposing it again does nothing.
     */
    private fun cancelCountdown() {
        countdownDisposable?.dispose()
    }

    /**
     * Does what the button click does, but reports onTimeout instead of onClick before routing.
     */
    private fun onCountdownEnd() {
        callback?.onTimeout()
        var dramaItem: DramaItem? = null
        if (currentIndex < dramaItems.size) {
            dramaItem = dramaItems[currentIndex]
        }
        DramaTrackUtils.trackStatePopup51(
            dramaItem,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            currentIndex + 1,
            "",
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        DramaAnalytics.trackPopButtonClick(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            dramaItem
        )
        needAd(
            fun(needAd) {
                if (needAd) {
                    showDrama()
                } else {
                    goToWatch()
                }
            }
        )
    }

    // 延迟500毫秒显示加载框
    private fun startDelayedLoading() {
        // The dialog appears only if the ad has not resolved within 500 ms; resetAdState disposes
        // this timer.
        delayDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showLoading()
            }
    }

    /**
     * The dialog is created on first use and reused on later calls.
     */
    internal fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CoverPageLoadingDialog(
                getActivity()!!,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                true,
                false
            )
        }
        loadingDialog?.show()
    }

    /**
     * Uses the context directly when it is an Activity, otherwise asks ActivityUtils to unwrap it;
     * the result can be null.
     */
    internal fun getActivity(): Activity? {
        val safeActivity: Activity? = if (context is Activity) {
            context as Activity
        } else {
            ActivityUtils.getActivityByContext(context)
        }
        return safeActivity
    }

    /**
     * Stores the selected item as the last drama first. Then, unless UserUtil.isSource1002 or
     * isSource1004 holds for the guide code, it loads and shows an ad through AdLoadController;
     * otherwise it hands the code to ShowDramaAction.
     */
    internal fun showDrama() {
        if (dramaItems.size > currentIndex) {
            dramaItems[currentIndex].also {
                DataCenter.getInstance().setLastDrama(it)
            }
        }
        DataCenter.getInstance().getWithdrawGuide(
            fun(it: Int) {
                if (!UserUtil.isSource1002(it) && !UserUtil.isSource1004(it)) {
                    val builder = AdRequestBuilder().apply {
                        activity = this@NewUserTipView.getActivity()
                        setPositionId(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                    adLoader = AdLoadController(builder)
                    // Only the caller that flips the flag from false to true starts the loading
                    // timer and the ad load; others stop here.
                    if (adShowing.compareAndSet(false, true)) {
                        startDelayedLoading()
                        val il: AdLoadController = adLoader!!
                        il.setAdListener(object : AdListenerAdapter() {
                            // A failed load reopens the guard and still sends the user on through
                            // goToWatch.
                            override fun onAdFailed(result: String?) {
                                resetAdState()
                                goToWatch()
                            }

                            // The guard is cleared before showing, so the closed callback only has
                            // to route.
                            override fun onAdLoaded() {
                                resetAdState()
                                checkShowToast()
                                il.show(getActivity())
                            }

                            // Closing the ad ends in goToWatch, which reports onResult.
                            override fun onAdClosed() {
                                goToWatch()
                            }
                        })
                        il.loadDefault()
                    }
                } else {
                    DataCenter.getInstance().getFastAdConfig(ShowDramaAction(this@NewUserTipView, it))
                }
            }
        )
    }

    /**
     * Only red-pocket mode shows a timer. A null config keeps the previous amount; a positive
     * amount shows whole seconds and starts the countdown, while anything else hides the timer.
     */
    private fun checkBtnTimeOut() {
        if (isRedPocket) {
            DataCenter.getInstance().getFastAdConfig(
                fun(it: UserInfo2.FastAdConfig?) {
                    if (it != null) {
                        amount = it.autoPlayDramaSec
                    }
                    if (amount > 0) {
                        // When the timer view is missing, the countdown is not started either.
                        timeOutTv?.let { tv ->
                            tv.visibility = View.VISIBLE
                            tv.text = "${amount.toInt()}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"
                            startCountdown()
                        }
                    } else {
                        timeOutTv?.visibility = View.GONE
                    }
                }
            )
        } else {
            timeOutTv?.visibility = View.GONE
        }
    }

    /**
     * Shows secondAdToast through DramaToastDialogView only when the config has a non-empty value.
     */
    private fun checkShowToast() {
        DataCenter.getInstance().getFastAdConfig(
            fun (it: UserInfo2.FastAdConfig?) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it?.secondAdToast
                if (!it?.secondAdToast.isNullOrEmpty()) {
                    it?.secondAdToast?.let { it1 ->
                        DramaToastDialogView(context).showToast(it1, 1000L, 1000L)
                    }
                }
            }
        )
    }

    /**
     * Runs once the recommendations are ready: it builds the pager, sets the button margin and
     * calls onPrepare. It then reports exposure for the current card and checks the timer inside
     * the main service's execute.
     */
    internal fun onRecommendLoaded(dramaSourceType: Int, recommendations: List<UserInfo2.ConfigInfo.RecommendDrama>) {
        setUpViewPager()
        updateTopMargin(dramaSourceType, recommendations)
        callback?.onPrepare(this@NewUserTipView)
        var dramaItem: DramaItem? = null
        if (currentIndex < dramaItems.size) {
            dramaItem = dramaItems[currentIndex]
        }
        // dramaItem is captured before the task runs, so a page change in between does not alter
        // what is reported.
        ComponentManager.getInstance().getMainService().execute {
            DramaTrackUtils.trackPopup50(dramaItem, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), currentIndex + 1, "", StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            DramaAnalytics.trackPopShow(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                dramaItem
            )
            // The countdown check runs after exposure tracking.
            checkBtnTimeOut()
        }
    }

    /**
     * Sets up the carousel: a padded inner RecyclerView, the scaling transformer, the selection
     * callback and an adapter over recommendDramas, then jumps to startIndex.
     */
    private fun setUpViewPager() {
        viewPager?.apply {
            // Keeps one neighbour on each side laid out, so the scaled side cards stay visible
            // next to the centre one.
            offscreenPageLimit = 1
            (getChildAt(0) as RecyclerView).apply {
                pagerRecycler = this
                val padding = DimenUtils.getPixelSize(R.dimen.gz_dp_70)
                setPadding(padding, 0, padding, 0)
                clipToPadding = false
            }
            setPageTransformer(ViewPagerTransformer())
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The previous index is kept so the old card's background can be hidden.
                    val preIndex = currentIndex
                    currentIndex = position
                    pagerRecycler?.let { recycler ->
                        (recycler.findViewHolderForAdapterPosition(
                            preIndex
                        ) as? NewUserTipHolder)?.hideCoverBg()
                        // Posted because the newly selected holder may not be attached until the
                        // current layout pass ends; findViewHolderForAdapterPosition would return
                        // null before that.
                        recycler.post {
                            (recycler.findViewHolderForAdapterPosition(
                                currentIndex
                            ) as? NewUserTipHolder)?.showCoverBg()
                        }
                    }
                    var dramaItem: DramaItem? = null
                    if (currentIndex < dramaItems.size) {
                        dramaItem = dramaItems[currentIndex]
                    }
                    if (!reportInit) {
                        DramaTrackUtils.trackStatePopup51(dramaItem, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), currentIndex + 1, "", StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        DramaAnalytics.trackPopButtonClick(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), dramaItem)
                    } else {
                        reportInit = false
                    }
                    val iMainService: IMainService = ComponentManager.getInstance().getMainService()
                    // Simple exposure tracking runs on every selection, including the first one,
                    // which the state report above skips.
                    iMainService.execute {
                        DramaTrackUtils.trackStateSimple1(dramaItem, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), currentIndex + 1)
                    }
                }
            })

            // Pages are counted from recommendDramas, and dramaItem is null for any position past
            // dramaItems.
            pagerAdapter = object : RecyclerView.Adapter<NewUserTipHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewUserTipHolder {
                    val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gz_drama_new_user_tip_holder, parent, false)
                    return NewUserTipHolder(itemView)
                }

                override fun getItemCount(): Int {
                    return recommendDramas.size
                }

                override fun onBindViewHolder(holder: NewUserTipHolder, position: Int) {
                    val dramaItem = if (position < dramaItems.size) dramaItems[position] else null
                    // Tapping a card selects that position even if it is not the centred page,
                    // then routes the same way as the main button.
                    holder.itemView.setOnClickListener {
                        // 点击时取消倒计时
                        cancelCountdown()
                        currentIndex = position
                        getCallback()?.onClick()
                        var dramaItem: DramaItem? = null
                        if (position < dramaItems.size) {
                            dramaItem = dramaItems[position]
                        }
                        DramaTrackUtils.trackStateSimple2(dramaItem, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), currentIndex + 1)
                        DramaAnalytics.trackPopButtonClick(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            dramaItem
                        )
                        needAd { needAd ->
                            if (needAd) {
                                showDrama()
                            } else {
                                goToWatch()
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    // Binding happens after the listener is set, so a recycled holder always
                    // carries the listener for its current position.
                    holder.onBind(recommendDramas[position], dramaItem)
                }
            }
            adapter = pagerAdapter
            // Jumps to the chosen start card without animation.
            setCurrentItem(startIndex, false)
        }
    }

}

/**
 * Top-level entry point that lets code outside the class, in the same file or module, reach the
 * internal onRecommendLoaded.
 */
internal fun loadPage(owner: NewUserTipView, sourceType: Int, items: List<UserInfo2.ConfigInfo.RecommendDrama>) =
    owner.onRecommendLoaded(sourceType, items)
