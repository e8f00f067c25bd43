/*
 * Hosts a short-drama player screen: it picks one of two player fragments from dramaSourceType,
 * hands that fragment a shared callback and session id, and coordinates movie-ticket unlocking,
 * reward dialogs, red-envelope widgets and a delayed loading dialog around it. Static openers in
 * the companion build ARouter navigations that carry the drama id, module, origin code and a
 * source-type int. The presenter reports back through DramaPlayView overrides such as
 * canUserMovieTicket, canNotUserMovieTicket and addMovieTicketSuccess. These hide the loading
 * dialog and forward results to whichever fragment exists. EventBus is registered in initView and
 * unregistered in onDestroy, and a withdraw-guide event only sets a flag that onResume later
 * consumes.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.a.style.CPOnLPage
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.base.BasePresenterActivity
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.csj.CSJDramaPlayFragment
import com.syvetor.drama.play.ks.KSDramaPlayFragment
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.LinkedHashSet
import unnamed.ActivityDialog
import unnamed.AwardInfo
import unnamed.AwardView
import unnamed.BuyDoneEvent
import unnamed.DebugConfig
import unnamed.DeviceIdGenerator
import unnamed.DoubleRedPacket
import unnamed.DramaItem
import unnamed.DramaPlayEventReceiver
import unnamed.DramaPlayView
import unnamed.DramaRewardReceiver
import unnamed.DramaTrackUtils
import unnamed.LabelCount
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.RadarRedPacket
import unnamed.StringDecoder
import unnamed.TitleBarOptions
import unnamed.TubeInfo
import unnamed.WindowHelper

/**
 * Player activity that is also the DramaPlayView of its DramaPlayPresenter. View and dialog
 * members are lazy, so they resolve on first use rather than at construction.
 */
@SuppressLint("ResourceAsColor")
@Route(path = "/Drama/DramaPlayActivity")
class DramaPlayActivity : BasePresenterActivity<DramaPlayPresenter>(), DramaPlayView {

    /**
     * Route extra keys and launch helpers. Each key string is decoded once, when the companion
     * object initialises, and initView reuses the same keys when it builds the player fragment
     * route.
     */
    companion object {
        @JvmField
        val DRAMA_ID: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val MODULE_NAME: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val FROM: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val MODULE_ORDER: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * 搜索关键词
         * */
        @JvmField
        val SEARCH_KEYWORDS: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val CONTINUE_ENTRANCE: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val DRAMA_SOURCE_TYPE: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val TAG: String = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * Starts the player with the drama id, module name, origin code and search keywords as
         * extras, plus a fixed int of 1. In initView, a source type of 1 selects the CSJ fragment.
         */
        fun openDramaPlay(dramaId: String, moduleName: String, from: Int, searchKeywords: String, context: Context) {
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + dramaId + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + moduleName + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + from + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + searchKeywords

            ARouter.getInstance().build(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), dramaId)
                .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), moduleName)
                .withInt(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), from)
                .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), searchKeywords)
                .withInt(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 1)
                .navigation(context)
        }

        /**
         * Same navigation as openDramaPlay, with one extra int holding fristEpisodePosition,
         * passed under its own decoded key.
         */
        fun openDramaPlayWithOrder(dramaId: String, moduleName: String, from: Int, searchKeywords: String, fristEpisodePosition: Int, context: Context) {
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + dramaId + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + moduleName + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + from + StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) + searchKeywords

            ARouter.getInstance().build(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), dramaId)
                .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), moduleName)
                .withInt(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), from)
                .withInt(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), fristEpisodePosition)
                .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), searchKeywords)
                .withInt(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 1)
                .navigation(context)
        }

        /**
         * Puts the TubeInfo into the DataCenter config instead of into extras, then navigates with
         * only a fixed int of 2. Any source type other than 1 takes the KS branch in initView.
         */
        fun openDramaPlayWithParams(context: Context, dramaTranslationBean: TubeInfo) {
            DataCenter.getInstance().setConfig(dramaTranslationBean)

            ARouter.getInstance().build(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                .withInt(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 2)
                .navigation(context)
        }
    }

    /**
     * Origin code. A value of 1 makes initView and onNewIntent show the withdraw guide, and
     * onNewIntent also replays the saved ticket request.
     */
    @Autowired(name = "FROM")
    @JvmField
    var from: Int = 0
    @Autowired(name = "DRAMA_ID")
    @JvmField
    var dramaId = ""
    @Autowired(name = "MODULE_NAME")
    @JvmField
    var moduleName = ""
    /**
     * Forwarded to the CSJ fragment and passed to the quit and popup tracking calls.
     */
    @Autowired(name = "MODULE_ORDER")
    @JvmField
    var moduleOrder = 0

    @Autowired(name = "SEARCH_KEYWORDS")
    @JvmField
    var searchKeywords = ""

    /**
     * Forwarded to whichever player fragment is created.
     */
    @Autowired(name = "CONTINUE_ENTRANCE")
    @JvmField
    var continueEntrance = ""

    /**
     * Only exactly 1 selects the CSJ fragment. Every other value, including the default-free 0 or
     * 2, takes the KS branch, which requires a cached withdraw balance.
     */
    @Autowired(name = "DRAMA_SOURCE_TYPE")
    @JvmField
    var dramaSourceType = 1  // 1：穿山甲播放页，其它：快手播放页

    /**
     * Regenerated in initView from DeviceIdGenerator and copied into the fragment by
     * initDramaPlayFragment.
     */
    private var sessionId = ""

    /**
     * Non-null only when dramaSourceType is 1. It is set to null-or-instance once in initView.
     */
    private var csjDramaPlayFragment: CSJDramaPlayFragment? = null

    /**
     * Non-null only on the KS branch. Null checks on it pick the dialog variant in
     * unlockDramaDialogShow and the branch taken in dramaRewardArrivedFail.
     */
    var ksDramaPlayFragment: KSDramaPlayFragment? = null

    override fun getActivity(): Activity {
        return this
    }

    var onVideoStatus = -1

    /**
     * One listener instance is shared with whichever fragment is active. It is reassigned to the
     * fragment again on onNewIntent.
     */
    private var dramaPlayCallBack: DramaPlayListener = DramaPlayCallBack(this)

    /**
     * Panel that slides in to translationY 0 over 300 ms when a ticket can be used. Like the other
     * lazy views here, it is looked up on first access, so it must not be touched before the
     * layout is set.
     */
    val flUseMovieTicket by lazy {
        findViewById<ViewGroup>(R.id.drama_play_fl_use_movie_ticket)
    }
    val flUseMovieTicketCommonUser by lazy {
        findViewById<ViewGroup>(R.id.drama_play_fl_use_movie_ticket_common_user)
    }
    val flUseMovieTicketLotteryAndLevelWithdrawUser by lazy {
        findViewById<ViewGroup>(R.id.drama_play_fl_use_movie_ticket_lottery_user)
    }
    val tvFlUseMovieTicketLotteryAndLevelWithdrawUser by lazy {
        findViewById<TextView>(R.id.drama_play_fl_use_movie_ticket_lottery_user_tv_2)
    }

    private val flUseMovieTicketCommonUser1 by lazy {
        findViewById<TextView>(R.id.drama_play_fl_use_movie_ticket_common_user_tv_2)
    }
    private val flUseMovieTicketCommonUser2 by lazy {
        findViewById<TextView>(R.id.drama_play_fl_use_movie_ticket_common_user_tv_3)
    }
    val flAni by lazy {
        findViewById<FrameLayout>(R.id.fl_ani)
    }
    val dramaBalanceView by lazy {
        findViewById<DramaBalanceView>(R.id.drama_play_title_options)
    }
    val ivDramaPlayLockEpisode by lazy {
        findViewById<View>(R.id.iv_drama_play_lock_episode)
    }
    /**
     * Double-payout red-envelope widget. It is wired in applyProgressRedpackBean, paused and
     * resumed with the activity, and reset in onDestroy.
     */
    private val doubleItRedEnvelopeViewLargePayoutsModel by lazy {
        findViewById<DoubleItRedEnvelopeView>(R.id.large_payouts_model)
    }
    /**
     * Radar red-packet widget. It is wired in applyRadarRedpackBean, paused and resumed with the
     * activity, and reset in onDestroy.
     */
    private val doubleItRedEnvelopeViewLargeRebateModel by lazy {
        findViewById<RadarRedPacketsView>(R.id.large_rebate_model)
    }
    /**
     * 动画tag
     * */
    private val animations = LinkedHashSet<View>()
    private val animationsHashMap = HashMap<View, AnimatorSet>()

    /**
     * Episode and balance pair kept for a replay. When both are non-null, onNewIntent (for origin
     * 1) and onResume (after a withdraw-guide event) call presenter.requestUserMovieTicket with
     * them again.
     */
    var isWithdrawGuideTest3CurrentEpisode: DramaItem.Episode? = null
    var isWithdrawGuideTest3CurrentMovieTicketBalanceBean: MovieTicketBalanceBean? = null

    /**
     * Hint text animated by loadingV2DialogTitle, which grows it by one dot per tick.
     */
    private var loadingV2DialogTitleNew = ""

    /**
     * Runs the 300 ms delayed dialog show and the dot loop. showLoading, hideLoading and onDestroy
     * clear it.
     */
    private val loadingV2DialogHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Kept separate from the dialog handler so that the clearing done by showLoading and
     * hideLoading never cancels a pending auto-hide. Only showLoadingAutoHide and onDestroy clear
     * it.
     */
    val loadingV2DialogNoADHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Created by the LoadingV2DialogProvider initializer on first use.
     */
    private val loadingV2Dialog by lazy(LoadingV2DialogProvider(this))

    val unlockDramaDialog by lazy {
        UnlockDramaDialog(this)
    }

    val unlockDramaDialog2 by lazy {
        UnlockDramaDialog2(this)
    }

    val successMovieTicketDramaDialog1 by lazy {
        SuccessMovieTicketDramaDialog1(this)
    }

    val successMovieTicketDramaDialog2 by lazy {
        SuccessMovieTicketDramaDialog2(this)
    }
    val successMovieTicketDramaDialog3 by lazy {
        SuccessMovieTicketDramaDialog3(this)
    }

    val successMovieTicketDramaDialog5 by lazy {
        SuccessMovieTicketDramaDialog5(this)
    }

    val upLevelDramaDialog by lazy {
        UpLevelDramaDialog(this)
    }

    /**
     * The factory is invoked once, on first access, and the resulting runnable is cached.
     */
    val upLevelDramaDialogRunnable by lazy { UpLevelDramaDialogRunnableFactory(this).invoke() }
    val dramaOverDramaDialog by lazy {
        DramaOverDramaDialog(this)
    }

    var successMovieTicketDramaDialog: ActivityDialog? = null
    /**
     * Last locked balance. requestUserMovieTicket(event) replays a ticket request with its episode
     * when it is set.
     */
    var lastLockMovieTicketBalanceBean: MovieTicketBalanceBean? = null
    var lastUnlockDramaDialogShowTrack50Data: DramaTrackUtils.Track50Data? = null
    var lastUnlockDramaDialog2ShowTrack50Data: DramaTrackUtils.Track50Data? = null
    var dramaItem: DramaItem? = null
    var flUseMovieTicketHideRunnable: Runnable? = null
    /**
     * One-shot flag. canUserMovieTicket opens the withdraw page when the flag is true, then clears
     * it in every case.
     */
    var whenCanUserMovieTicketGotoWithdrawPage = false
    /**
     * Set by withdrawGuideEvent and cleared at the start of its handling in onResume, so each
     * event is handled once.
     */
    private var needDealWithdrawGuideEvent = false

    /**
     * Registered near the end of initView and unregistered in onDestroy.
     */
    private val onAppStatusChangedListener = DramaPlayAppStatusListener(this)

    override fun titleBarOptions(): TitleBarOptions? {
        return null
    }

    override fun isNeedTranslateBar(): Boolean {
        return false
    }

    /**
     * Registers for EventBus first, then builds the fragment selected by dramaSourceType. The
     * callback and session id are attached before the transaction is committed, so the fragment
     * has them from its first lifecycle step. commitAllowingStateLoss avoids throwing if state was
     * already saved.
     */
    @SuppressLint("")
    override fun initView() {
        EventBus.getDefault().register(this)
        sessionId = DeviceIdGenerator.generateDeviceId()
        if (dramaSourceType == 1) {
            // The route result is cast directly. If the route does not yield a
            // CSJDramaPlayFragment, the cast throws ClassCastException.
            csjDramaPlayFragment = ARouter.getInstance().build(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(DRAMA_ID, dramaId)
                .withString(MODULE_NAME, moduleName)
                .withInt(MODULE_ORDER, moduleOrder)
                .withString(SEARCH_KEYWORDS, searchKeywords)
                .withString(CONTINUE_ENTRANCE, continueEntrance)
                .navigation() as CSJDramaPlayFragment

            initDramaPlayFragment()

            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_play_container, csjDramaPlayFragment!!)
                .setMaxLifecycle(csjDramaPlayFragment!!, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        } else {
            // Without a cached withdraw balance, the KS branch shows a toast (two in debug
            // builds), goes back and returns. The presenter preloads, the app-status listener
            // registration and the text setup below are then skipped.
            if (DataCenter.getInstance().getWithdrawBalance() == null) {
                if (DebugConfig.isDebug()) ToastUtils.showShort(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                ToastUtils.showShort(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                onBackPressed()
                return
            }

            ksDramaPlayFragment = ARouter.getInstance().build(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(CONTINUE_ENTRANCE, continueEntrance)
                .navigation() as KSDramaPlayFragment

            initDramaPlayFragment()

            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_play_container, ksDramaPlayFragment!!)
                .setMaxLifecycle(ksDramaPlayFragment!!, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }

        // Presenter preloads and the earn-progress query run only after a fragment has been
        // attached.
        presenter.preloadUnlockAdIfChanged()

        presenter.preloadRedEnvelopeIfChanged()

        presenter.queryEarnProgressRedEnvelope()

        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)

        // Origin 1 opens the withdraw guide immediately on first launch.
        if (from == 1) {
            dramaBalanceView.showWithdrawGuide()
        }

        presenter.preloadAOnPause(this)
        presenter.preloadUnLockShowKPA(this)

        flUseMovieTicketCommonUser1.text = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        flUseMovieTicketCommonUser2.text = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Safe calls make this apply to whichever fragment exists. It does nothing when both fragments
     * are null.
     */
    private fun initDramaPlayFragment() {
        this.csjDramaPlayFragment?.dramaPlayCallBack = dramaPlayCallBack
        this.csjDramaPlayFragment?.sessionId = sessionId
        this.ksDramaPlayFragment?.dramaPlayCallBack = dramaPlayCallBack
        this.ksDramaPlayFragment?.sessionId = sessionId
    }

    override fun newBasePresenter(): DramaPlayPresenter {
        return DramaPlayPresenter(this)
    }

    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_activity
    }

    override fun statusBarColor(): Int {
        return statusBarMColor()
    }

    override fun statusBarMColor(): Int {
        return R.color.color_000000
    }

    /**
     * Runs before the layout is set. It enables notch display, hides the status bar, paints the
     * navigation bar black and keeps the screen on while playing.
     */
    override fun initBeforeContentView() {
        super.initBeforeContentView()

        WindowHelper.enableNotchDisplay(this)

        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarColor(this, ContextCompat.getColor(this, R.color.color_000000))

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The balance view gets first refusal. If it handles back, the activity is not finished.
     */
    override fun onBackPressed() {
        if (dramaBalanceView.onBackPressed()) {
            return
        }

        super.onBackPressed()
    }

    /**
     * Tracks the quit with the current dramaItem, which may still be null. It then cancels
     * animations still in the set and empties the animation container, resets both red-envelope
     * widgets, unregisters from EventBus and clears both handlers before calling super. This stops
     * pending dialog shows and the dot loop from firing after destroy.
     */
    override fun onDestroy() {
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener)
        DramaTrackUtils.trackQuit52(dramaItem, moduleName, moduleOrder, searchKeywords, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))

        for (i in animations) {
            i.animate()?.cancel()
        }

        flAni.removeAllViews()

        animations.clear()
        doubleItRedEnvelopeViewLargePayoutsModel.reset()
        doubleItRedEnvelopeViewLargeRebateModel.reset()
        EventBus.getDefault().unregister(this)
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Re-attaches the callback to the fragment. For origin 1 it also repeats the withdraw guide,
     * posts BuyDoneEvent(1) and, when a saved episode and balance pair exists, requests ticket use
     * again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initDramaPlayFragment()
        if (from == 1) {
            dramaBalanceView.showWithdrawGuide()
            EventBus.getDefault().post(BuyDoneEvent(1))
            if (isWithdrawGuideTest3CurrentEpisode != null
                && isWithdrawGuideTest3CurrentMovieTicketBalanceBean != null
            ) {
                presenter.requestUserMovieTicket(isWithdrawGuideTest3CurrentEpisode!!, isWithdrawGuideTest3CurrentMovieTicketBalanceBean!!)
            }
        }
    }

    /**
     * Pauses only the widgets' looping animations, leaving their state intact for onResume.
     */
    override fun onPause() {
        super.onPause()
        doubleItRedEnvelopeViewLargePayoutsModel.pauseCirqueAnimation()
        doubleItRedEnvelopeViewLargeRebateModel.pauseCirque()
    }

    /**
     * Refreshes the balance view on every resume, then handles any withdraw-guide event that
     * arrived while the activity was in the background.
     */
    override fun onResume() {
        super.onResume()
        dramaBalanceView.refresh()
        doubleItRedEnvelopeViewLargePayoutsModel.resumeCirqueAnimation()
        doubleItRedEnvelopeViewLargeRebateModel.resumeCirqueOnly()
        if (needDealWithdrawGuideEvent) {
            needDealWithdrawGuideEvent = false
            dramaBalanceView.showWithdrawGuide()
            EventBus.getDefault().post(BuyDoneEvent(1))
            if (isWithdrawGuideTest3CurrentEpisode != null
                && isWithdrawGuideTest3CurrentMovieTicketBalanceBean != null
            ) {
                presenter.requestUserMovieTicket(isWithdrawGuideTest3CurrentEpisode!!, isWithdrawGuideTest3CurrentMovieTicketBalanceBean!!)
            }
        }
    }

    /**
     * Shows the delayed loading dialog with an empty hint and asks the presenter to use a ticket
     * for the episode with no balance bean. The outcome arrives in canUserMovieTicket or
     * canNotUserMovieTicket.
     */
    fun checkUseMovieTicket(episode: DramaItem.Episode) {
        showLoading("")
        presenter.requestUserMovieTicket(episode, null)
    }

    /**
     * With a KS fragment, the failure is delegated to it. Otherwise, if the session matches the
     * user-group test, the lock icon is shown and tapping it retries through checkUseMovieTicket.
     * In every other case the CSJ fragment records its last locked index.
     */
    fun dramaRewardArrivedFail(episode: DramaItem.Episode) {
        if (ksDramaPlayFragment != null) {
            ksDramaPlayFragment?.dramaRewardArrivedFail(episode)
        } else if (UserGroupTestManager.getInstance().isSessionMatch()) {
            ivDramaPlayLockEpisode.visibility = View.VISIBLE
            ivDramaPlayLockEpisode.setOnClickListener {
                checkUseMovieTicket(episode)
            }
            ksDramaPlayFragment?.dramaRewardArrivedFail(episode)
        } else {
            csjDramaPlayFragment?.setLastLockDramaIndex()
        }
    }

    /**
     * Posts BuyDoneEvent(1) on the main thread. If a locked balance was recorded, it replays the
     * ticket request with that balance and its own episode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestUserMovieTicket(event: DramaPlayEventReceiver) {
        EventBus.getDefault().post(BuyDoneEvent(1))

        val cacheCheatGuideTest3Event = lastLockMovieTicketBalanceBean
        if (cacheCheatGuideTest3Event != null) {
            val episode = cacheCheatGuideTest3Event.episode
            presenter.requestUserMovieTicket(episode, cacheCheatGuideTest3Event)
        }
    }

    /**
     * Only a count of -1 is handled, showing a self-hiding loading dialog. Any other count is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLoadingEvent(labelCount: LabelCount) {
        if (labelCount.count == -1) {
            showLoadingAutoHide(labelCount.label)
            return
        }
    }

    /**
     * Posts BuyDoneEvent(0) and hides loading. It then sets the dialog's open, member and close
     * actions before pausing the red-packet scan and starting the membership query, whose callback
     * receives this episode.
     */
    override fun canNotUserMovieTicket(episode: DramaItem.Episode) {
        EventBus.getDefault().post(BuyDoneEvent(0))
        hideLoading()
        unlockDramaDialog.openRunnable = Runnable {
            DataCenter.getInstance().requestUserStatisticalData(CanNotUserMovieTicketStatisticsCallback(this, episode))
        }
        unlockDramaDialog.gotoMemberRunnable = CanNotUserMovieTicketBuyDoneListener(this, episode)
        unlockDramaDialog.closeRunnable = Runnable {
            DataCenter.getInstance().requestUserStatisticalData(CanNotUserMovieTicketFailCallback(this, episode))
        }
        pauseScanRedPacked()
        DataCenter.getInstance().isMemberUser(CanNotUserMovieTicketCallback(this, episode))
    }

    /**
     * A missing cache or missing statistics defaults the guide count to 1. The result is therefore
     * true whenever UserUtil.isSource8 accepts the episode count and no guide count other than 1
     * is cached. For example, a cached count of 2 always gives false.
     */
    fun withdrawGuideTest8ShowGuide(): Boolean {
        val dataCenter = DataCenter.getInstance()
        val userInfo = dataCenter.getDramaIndexByCache()
        val guideCount = (userInfo?.userStatistics?.withdrawGuideCount) ?: 1
        val recoveringSource = dataCenter.getEpisodeCount()
        if (UserUtil.isSource8(recoveringSource) && guideCount == 1) {
            return true
        }
        return false
    }

    /**
     * Builds and stores the popup tracking data before showing the dialog. The position is the
     * guide count plus 1, so an empty cache gives position 2. Mode 1 is used only when there is no
     * KS fragment and the session does not match the test. Everything else uses mode 2.
     */
    fun unlockDramaDialogShow(episode: DramaItem.Episode) {
        val track50Data = DramaTrackUtils.Track50Data()
        val userInfo = DataCenter.getInstance().getDramaIndexByCache()
        val guideCount = (userInfo?.userStatistics?.withdrawGuideCount) ?: 1

        track50Data.dramaItem = dramaItem
        track50Data.moduleName = moduleName
        track50Data.moduleOrder = moduleOrder
        track50Data.searchKeywords = searchKeywords
        track50Data.popName = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        track50Data.position = guideCount + 1
        lastUnlockDramaDialogShowTrack50Data = track50Data

        DramaTrackUtils.trackPopupData50(track50Data)
        if (ksDramaPlayFragment == null && !UserGroupTestManager.getInstance().isSessionMatch()) {
            unlockDramaDialog.show(dramaItem, episode, 1)
        } else {
            unlockDramaDialog.show(dramaItem, episode, 2)
        }
    }


    /**
     * Both scan toggles go through DataCenter.userMode, and the callback applies the change for
     * the current user mode.
     */
    fun pauseScanRedPacked() {
        DataCenter.getInstance().userMode(PauseScanRedPackedCallback)
    }

    fun resumeScanRedPacked() {
        DataCenter.getInstance().userMode(ResumeScanRedPacketCallback())
    }

    /**
     * Hides loading, then lets the user-mode callback act on the new balance for this episode.
     */
    override fun addMovieTicketSuccess(balanceData: MovieTicketBalanceBean, dramaId: Int, episode: DramaItem.Episode) {
        hideLoading()
        DataCenter.getInstance().userMode(AddMovieTicketSuccessCallback(balanceData, this, episode))
    }

    /**
     * Forwards to both fragments. Only the one created in initView is non-null, so only it
     * receives the call.
     */
    fun dramaRewardArrived(
        episode: DramaItem.Episode,
        movieTicketBalanceBean: MovieTicketBalanceBean?
    ) {
        csjDramaPlayFragment?.dramaRewardArrived(episode, movieTicketBalanceBean)
        ksDramaPlayFragment?.dramaRewardArrived(episode, movieTicketBalanceBean)
    }

    /**
     * Hides loading, passes the reward to the fragment and opens the withdraw page once if
     * flagged. It then runs the mode-specific callback and slides the ticket panel in. Only a
     * normal animation end removes the panel from the animation set; a cancel leaves it for
     * onDestroy to clear.
     */
    @SuppressLint("")
    override fun canUserMovieTicket(episode: DramaItem.Episode, isLotteryAndLevelWithdrawUser: MovieTicketBalanceBean?) {
        hideLoading()
        dramaRewardArrived(episode, isLotteryAndLevelWithdrawUser)

        if (whenCanUserMovieTicketGotoWithdrawPage) {
            DramaRouterPath.openWithDrawPage(this)
        }
        whenCanUserMovieTicketGotoWithdrawPage = false

        DataCenter.getInstance().userMode(CanUserMovieTicketCallback(this, episode, isLotteryAndLevelWithdrawUser))

        animations.add(flUseMovieTicket)
        // Cancelling first stops any slide still running, so the new 300 ms animation starts from
        // the panel's current position.
        flUseMovieTicket.animate().cancel()
        flUseMovieTicket.animate().translationY(0f).setDuration(300).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animations.remove(flUseMovieTicket)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        }).start()
    }

    /**
     * Copies the award's balance, time, ticket and guide fields into a fresh balance bean and
     * marks it with is6AD4vipNewUserDynamicPrice set to true. The bean is handed to the
     * success-dialog callback.
     */
    override fun receiveAward1Success(count: Int, it: AwardInfo) {
        val movieTicketBalanceBean = MovieTicketBalanceBean()
        movieTicketBalanceBean.balance = it.balance
        movieTicketBalanceBean.ltime = it.ltime
        movieTicketBalanceBean.stime = it.stime
        movieTicketBalanceBean.episodeNum = it.episodeNum
        movieTicketBalanceBean.movieTicket = it.movieTicket
        movieTicketBalanceBean.freeUser = it.freeUser
        movieTicketBalanceBean.freeToken = it.freeToken
        movieTicketBalanceBean.firstUser = it.firstUser
        movieTicketBalanceBean.withdrawGuideCount = it.withdrawGuideCount
        movieTicketBalanceBean.withdrawGuideStatus = it.withdrawGuideStatus
        movieTicketBalanceBean.is6AD4vipNewUserDynamicPrice = true

        successMovieTicketDramaDialog(ReceiveAwardDialogCallback(movieTicketBalanceBean, this))
    }

    /**
     * Marks the current drama's index as unlocked and posts BuyDoneEvent(0). It then re-fetches
     * the ticket balance, and the listener receives both the fresh balance and this result.
     */
    override fun addMovieTicketByOverSuccess(
        balanceData: MovieTicketBalanceBean,
        count: Int
    ) {
        dramaItem?.indexUnlock = 1
        EventBus.getDefault().post(BuyDoneEvent(0))

        DataCenter.getInstance().requestMovieTicketBalance(MovieTicketOverSuccessDialogListener(this, balanceData))
    }

    /**
     * The dialog appears only 300 ms after the last call. Clearing the handler first means
     * repeated calls restart the delay, and a hideLoading within 300 ms cancels the show entirely.
     * Exceptions from the dialog are swallowed.
     */
    fun showLoading(hint: String) {
        try {
            loadingV2Dialog.setHint(hint)
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2DialogHandler.postDelayed({
                loadingV2Dialog.setHint(hint)
                loadingV2Dialog.show()
            }, 300)
        } catch (e: Exception) {
        }
    }


    /**
     * Example: calling this at t=0 shows the dialog at 300 ms and hides it at 1000 ms. Calling it
     * again at 500 ms restarts both timers, so the dialog hides at 1500 ms.
     */
    fun showLoadingAutoHide(hint: String) {
        showLoading(hint)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.postDelayed({
            hideLoading()
        }, 1000)
    }

    /**
     * Sets the decoded starting hint and starts the repeating dot loop. Nothing in this method
     * shows the dialog; the first tick shows it.
     */
    fun showLoadingWithAni() {
        try {
            loadingV2DialogTitleNew = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2DialogTitle()
        } catch (e: Exception) {
        }
    }

    // 每 300ms 刷新一次提示文字，直到 hideLoading 移除回调
    private fun loadingV2DialogTitle() {
        loadingV2DialogHandler.postDelayed( {
            // Each tick checks whether the hint already contains a decoded marker. If it does, the
            // hint is reset to a decoded value; otherwise one dot is appended.
            if (StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) in loadingV2DialogTitleNew) {
                loadingV2DialogTitleNew = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                loadingV2DialogTitleNew += "."
            }

            loadingV2Dialog.setHint(loadingV2DialogTitleNew)
            loadingV2Dialog.show()
            // The loop re-posts itself on every tick. Only hideLoading or onDestroy clearing the
            // handler ends it.
            loadingV2DialogTitle()
        }, 300)
    }

    /**
     * Clearing the handler cancels both a pending delayed show and the dot loop, so the dialog
     * cannot reappear after it is dismissed here.
     */
    fun hideLoading() {
        try {
            loadingV2DialogHandler.removeCallbacksAndMessages(null)
            loadingV2Dialog.setHint("")
            loadingV2Dialog.dismiss()
        } catch (e: Exception) {
        }
    }


    /**
     * The operate mode fetched from OperateModeUtil decides which success dialog the type callback
     * passes to the given callback.
     */
    fun successMovieTicketDramaDialog(callback: (ActivityDialog) -> Unit) {
        OperateModeUtil.getInstance().getOperateMode(SuccessDialogTypeCallback(this, callback))
    }

    /**
     * Runs on the main thread. All callbacks are installed before bindRedEnvelope, so any callback
     * that binding triggers already has its handler.
     */
    override fun applyProgressRedpackBean(bean: DoubleRedPacket) {
        MainThreadRunner.runOnMainThread {
            doubleItRedEnvelopeViewLargePayoutsModel.setOnDoneCallback(DoubleItDoneQueryAction(this))

            doubleItRedEnvelopeViewLargePayoutsModel.setOnStartWatchCallback(DoubleItWatchVideoAction(this, bean))

            doubleItRedEnvelopeViewLargePayoutsModel.setOnDoubleCallback(DramaPlayActivityApplyProgressRedpackBeanAction3(this))

            doubleItRedEnvelopeViewLargePayoutsModel.setOnRedPocketCallback(DoubleItDialogShowTracker(this))

            doubleItRedEnvelopeViewLargePayoutsModel.setOnTipClickCallback(DramaPlayActivityApplyProgressRedpackBeanLambda5(this))

            doubleItRedEnvelopeViewLargePayoutsModel.setOnGiveUpCallback(DramaPlayActivityApplyProgressRedpackBeanLambda6(this))

            doubleItRedEnvelopeViewLargePayoutsModel.setOnWatchStartCallback(DramaPlayActivityApplyProgressRedpackBeanLambda7(this))

            doubleItRedEnvelopeViewLargePayoutsModel.setOnShowCallback(DramaPlayActivityApplyProgressRedpackBeanLambda8(this))

            doubleItRedEnvelopeViewLargePayoutsModel.setOnTipCallback(DramaPlayActivityApplyProgressRedpackBeanLambda9(this))

            doubleItRedEnvelopeViewLargePayoutsModel.setOnBalanceTextCallback(DoubleItBalanceTextTracker(this))

            doubleItRedEnvelopeViewLargePayoutsModel.bindRedEnvelope(bean)
        }
    }

    /**
     * Like applyProgressRedpackBean, this installs every callback before bindData. It starts the
     * shared scan only after the data is bound.
     */
    override fun applyRadarRedpackBean(radarRedpackBean: RadarRedPacket) {
        MainThreadRunner.runOnMainThread {
            doubleItRedEnvelopeViewLargeRebateModel.setOnShowBalanceCallback(DramaPlayActivityApplyRadarRedpackBean1_5(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnClickCallback(DramaPlayActivityApplyRadarRedpackBean1_2(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnClickFanliCallback(DramaPlayActivityApplyRadarRedpackBean1_6(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnFetchCallback(DramaPlayActivityApplyRadarRedpackBean1_4(this, radarRedpackBean))

            doubleItRedEnvelopeViewLargeRebateModel.setOnInfoCallback(DramaPlayActivityApplyRadarRedpackBean1_3(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnProgressCallback(RadarUnlockAdIdAction(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnBalanceCallback(DramaPlayActivityApplyRadarRedpackBean1_7(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnAwardCallback(ApplyRadarRedpackBean8(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnCloseCallback(ApplyRadarRedpackBean9(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnDismissCallback(DramaPlayActivityApplyRadarRedpackBeanLambda10(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnEndCallback(DramaPlayActivityApplyRadarRedpackBeanLambda11(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnSuccessCallback(DramaPlayActivityApplyRadarRedpackBean1_15(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnFailCallback(DramaPlayActivityApplyRadarRedpackBean1_16(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnRewardCallback(DramaPlayActivityApplyRadarRedpackBeanLambda13(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnPayCallback(DramaPlayActivityApplyRadarRedpackBeanLambda14(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnFanliSuccessCallback(RadarBigDialogShowTracker(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnCancelCallback(DramaPlayActivityApplyRadarRedpackBean1_17(this))

            doubleItRedEnvelopeViewLargeRebateModel.setOnCacheCallback(DramaPlayActivityApplyRadarRedpackBean1_18(this))

            doubleItRedEnvelopeViewLargeRebateModel.bindData(radarRedpackBean)
            RadarRedPacketsCenter.INSTANCE.startScanRedPacked()
        }
    }

    /**
     * Only sets a flag. The guide is shown in the next onResume, when the activity is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withdrawGuideEvent(dramaRewardReceiver: DramaRewardReceiver) {
        needDealWithdrawGuideEvent = true
    }

    /**
     * Contract through which a player fragment reports selection, episode, unlock, progress,
     * price, source and close events to the activity. The activity's implementation is
     * DramaPlayCallBack.
     */
    interface DramaPlayListener {
        fun onDramaItemSelected(dramaItem: DramaItem)

        fun onStart()
        fun onRetry()
        fun onDismiss()

        fun onEpisodeChanged(position: Int)

        fun onEpisodeUnlocked(episode: DramaItem.Episode)

        fun onProgressUpdated(progress: Int)

        fun onDramaItemChanged(dramaItem: DramaItem)

        fun onSourceChanged(sourceType: Int)

        fun onPriceChanged(ticketNeed: Int)

        fun onUnlockRequested(episode: DramaItem.Episode)

        fun onPlayCompleted()

        fun closeOnClick()
    }

    /**
     * Shows the pause page for the given ad position. The show result and its reason are ignored.
     */
    override fun showAOnPause(adPositionDramaPauseVideoSplashScreen: String) {
        CPOnSPage.show(this, adPositionDramaPauseVideoSplashScreen, object : CPOnLPage.ShowAdListener() {
            override fun onPageShowAd(isAdContentShow: Boolean, reason: String) {
            }
        })
    }

    /**
     * Every add error is handled as a reward failure for the episode. The message and bid are not
     * used.
     */
    override fun addMovieTicketError(msg: String, bid: Int, episode: DramaItem.Episode) {
        dramaRewardArrivedFail(episode)
    }
}
