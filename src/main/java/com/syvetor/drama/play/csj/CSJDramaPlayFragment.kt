/*
 * Shows one drama in an embedded player: it loads the drama's details, fills the title and episode
 * labels, hosts the player's fragment and records how far the user has watched. The flow starts
 * when lazyFetchData asks the presenter for details. requestDramaDetailResult fills the views and
 * asks the presenter to build the player, and requestDramaDetailResultDpWidget attaches the
 * player's fragment. The AdViewParams callbacks then keep the episode, unlock and timing state in
 * step with playback. cumulativeViewsMiss and startPlayTimeByRecord together hold the watched
 * position; it is saved when the app goes to the background and when the view is destroyed.
 * BuyDoneEvent posts on EventBus pause or resume the player.
 */
package com.syvetor.drama.play.csj

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseLazyPresenterFragment
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.play.SelectEpisodeDialog
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdViewParams
import unnamed.BuyDoneEvent
import unnamed.DebugConfig
import unnamed.DimenUtils
import unnamed.DownloadLogWriter
import unnamed.DpWidgetItem
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.DramaTrackUtils
import unnamed.IGZDPDramaListener
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.SettingsStore
import unnamed.StringDecryptor
import unnamed.TextTrimmer

@SuppressLint("UseRequireInsteadOfGet")
@Route(path = "/Drama/CSJDramaPlayFragment")
class CSJDramaPlayFragment :
    BaseLazyPresenterFragment<CSJDramaPlayPresenter>(),
    IGZDPDramaListener {

    /**
     * Each lazy lookup runs once and keeps its result, so it must first be read after the view
     * exists; an earlier read stores null for the rest of the fragment's life.
     */
    private val dramaTitle by lazy { view?.findViewById<TextView>(R.id.drama_title) }
    private val dramaEpisode by lazy { view?.findViewById<TextView>(R.id.drama_episode) }
    private val dramaEpisodeDesc by lazy { view?.findViewById<TextView>(R.id.drama_episode_desc) }
    private val dramaStatus by lazy { view?.findViewById<TextView>(R.id.drama_status) }
    /**
     * flBottom and flBottom2 are alternative bottom bars; onViewCreated shows only one of them,
     * chosen by the new-user source.
     */
    private val flBottom by lazy { view?.findViewById<ViewGroup>(R.id.fl_bottom) }
    private val selectEpisode by lazy { view?.findViewById<TextView>(R.id.select_episode) }
    private val flBottom2 by lazy { view?.findViewById<ViewGroup>(R.id.fl_bottom2) }
    private val dramaEpisodeTitle by lazy { view?.findViewById<TextView>(R.id.drama_episode_title) }
    private val dramaEpisodeTotal by lazy { view?.findViewById<TextView>(R.id.drama_episode_total) }
    private val selectEpisode2 by lazy { view?.findViewById<TextView>(R.id.select_episode2) }
    private val dramaEpisodeMoreMoney by lazy { view?.findViewById<TextView>(R.id.drama_episode_more_money) }

    /**
     * Their top margins are set after layout from the operate mode: dp62 in mode 5 or in the
     * lottery version, dp16 otherwise.
     */
    val ivArrow by lazy { view?.findViewById<ImageView>(R.id.iv_arrow) }
    val topDramaEpisode by lazy { view?.findViewById<TextView>(R.id.top_drama_episode) }
    /**
     * Pixel sizes are read once, when the fragment is constructed.
     */
    val dp16 = DimenUtils.getPixelSize(R.dimen.gz_dp_16)
    val dp62 = DimenUtils.getPixelSize(R.dimen.gz_dp_62)

    private var dramaItem: DramaItem? = null
    @JvmField
    @Autowired(name = "DRAMA_ID")
    var dramaId: String = ""
    /**
     * Stays null until requestDramaDetailResultDpWidget runs, so pauseVideo, resumeVideo and the
     * seek-on-play step do nothing to the player before then.
     */
    var gzDPWidget: DpWidgetItem? = null
    var dramaPlayCallBack: DramaPlayActivity.DramaPlayListener? = null
    /**
     * Set in onRewardAdReady and used once in dramaRewardArrived, which then clears it.
     */
    private var showAdIfNeededCallback: AdViewParams.RewardCallback? = null

    /**
     * Milliseconds left before the finish runnable clears this value; null when no finish timer is
     * active for the current episode.
     */
    var currentViewFinishEpisode: Long? = null

    @JvmField
    @Autowired(name = "MODULE_NAME")
    var moduleName: String = ""

    @JvmField
    @Autowired(name = "MODULE_ORDER")
    var moduleOrder = 0

    @JvmField
    @Autowired(name = "SEARCH_KEYWORDS")
    var searchKeywords = ""

    //来源
    @JvmField
    @Autowired(name = "CONTINUE_ENTRANCE")
    var continueEntrance = ""

    /**
     * Set to true on each play start, so the continue-entrance event is tracked only when a pause
     * comes before any play.
     */
    private var callContinueEntrance = false

    /**
     * Set by pauseVideo and resumeVideo so that the next onPlayStarted or onVideoPaused sends its
     * tracking event once and then resets the flag.
     */
    private var passivePause = false
    private var passiveResume = false

    /**
     * startPlayTime is the starting point used to take elapsed play time off
     * currentViewFinishEpisode.
     */
    private var startPlayTime = 0L
    private var endPlayTime = 0L

    //是否需要根据幅读历史跳转
    private var startPlayTimeByRecord = 0L
    /**
     * True until the first onDPVideoPlay, which may seek to the saved position, so that jump
     * happens at most once per fragment.
     */
    private var needAutoJumpCumulativeViewsMiss = true

    //视图的累计观看时长,退后台，锁屏，退出，销毁就叠加一次
    var cumulativeViewsMiss = 0L

    //是否需要暂停视频
    private var needPauseVideo = false

    //解锁列表
    val hasUnLockList = mutableListOf<DramaItem.Episode>()

    override fun layoutResID() = R.layout.gz_drama_play_csj_fragment

    override fun newBasePresenter(): CSJDramaPlayPresenter = CSJDramaPlayPresenter(this)

    /**
     * The result comes back through requestDramaDetailResult.
     */
    override fun lazyFetchData() {
        DownloadLogWriter.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        DownloadLogWriter.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        presenter.requestDramaDetail(dramaId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new user matching any of the three sources gets flBottom2; everyone else gets
        // flBottom.
        UserUtil.needShowNewUserRedPocket { _, isNewUserCurrentConfig ->
            val flNewUserEntry = if (UserUtil
                    .isSource1(isNewUserCurrentConfig) || UserUtil
                    .isSource2(isNewUserCurrentConfig) || UserUtil
                    .isSource3(isNewUserCurrentConfig)
            ) {
                flBottom2
            } else {
                flBottom
            }
            flNewUserEntry?.let {
                it.visibility = View.VISIBLE
                // Posted so the view has been measured; when the navigation bar is visible, the
                // height is reduced by the gz_dp_16 dimension.
                it.post {
                    val fragmentActivity = activity
                    if (fragmentActivity != null && BarUtils.isNavBarVisible(fragmentActivity.window)) {
                        val lp = it.layoutParams
                        lp.height = it.height - DimenUtils.getPixelSize(R.dimen.gz_dp_16)
                        it.requestLayout()
                    }
                }
            }
        }
        // Registration lets videoStatusChange receive BuyDoneEvent; onDestroyView unregisters it.
        EventBus.getDefault().register(this)
        // The listener saves the watched position when the app goes to the background.
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener)
        OperateModeUtil.getInstance().getOperateMode {
            when (it) {
                // Mode 5 uses dp62 directly; any other mode asks DataCenter and uses dp62 only for
                // the lottery version, for example dp16 when isLotteryVersion is false.
                5 -> {
                    val top = dp62
                    ivArrow?.let { arrow ->
                        arrow.post {
                            // The cast requires the arrow's parent to be a FrameLayout; any other
                            // parent would throw ClassCastException inside the posted block.
                            val layoutParams = arrow.layoutParams as FrameLayout.LayoutParams
                            layoutParams.topMargin = top
                            arrow.requestLayout()
                        }
                    }
                    topDramaEpisode?.let { episodeView ->
                        episodeView.post {
                            val layoutParams = episodeView.layoutParams as FrameLayout.LayoutParams
                            layoutParams.topMargin = top
                            episodeView.requestLayout()
                        }
                    }
                }
                else -> {
                    DataCenter.getInstance()
                        .checkLotteryAndLevelWithdrawVersion { isLotteryVersion, _ ->
                            val top = if (isLotteryVersion) dp62 else dp16
                            ivArrow?.let { arrow ->
                                arrow.post {
                                    val layoutParams = arrow.layoutParams as FrameLayout.LayoutParams
                                    layoutParams.topMargin = top
                                    arrow.requestLayout()
                                }
                            }
                            topDramaEpisode?.let { episodeView ->
                                episodeView.post {
                                    val layoutParams = episodeView.layoutParams as FrameLayout.LayoutParams
                                    layoutParams.topMargin = top
                                    episodeView.requestLayout()
                                }
                            }
                        }
                }
            }
        }
        // Closing is passed on to dramaPlayCallBack through closeOnClick.
        ivArrow?.setOnClickListener {
            closeOnClick()
        }
        selectEpisode?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        selectEpisode2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    @SuppressLint("")
    override fun requestDramaDetailResult(dramaItem: DramaItem?) {
        DownloadLogWriter.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (dramaItem == null))
        dramaItem ?: run {
            if (DebugConfig.isDebug()) {
                ToastUtils.showShort(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
            ToastUtils.showShort(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            activity?.onBackPressed()
            return
        }
        dramaPlayCallBack?.onDramaItemSelected(dramaItem)
        this.dramaItem = dramaItem
        dramaItem.tag = dramaItem.tag

        DownloadLogWriter.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (selectEpisode == null))

        // The episode picker follows the same source rule as the bottom bar: selectEpisode2 for
        // the three sources, selectEpisode otherwise.
        UserUtil.needShowNewUserRedPocket { _, isNewUserCurrentConfig ->
            val flNewUserEntry = if (UserUtil
                    .isSource1(isNewUserCurrentConfig) || UserUtil
                    .isSource2(isNewUserCurrentConfig) || UserUtil
                    .isSource3(isNewUserCurrentConfig)
            ) {
                selectEpisode2
            } else {
                selectEpisode
            }

            flNewUserEntry?.let {
                it.setOnClickListener {
                    DramaTrackUtils.trackStateSimple56(
                        dramaItem,
                        moduleName,
                        moduleOrder,
                        searchKeywords
                    )
                    // BuyDoneEvent(0) reaches videoStatusChange and pauses the player while the
                    // dialog is open; both dialog callbacks resume it through
                    // setLastLockDramaIndex.
                    EventBus.getDefault().post(BuyDoneEvent(0))
                    activity?.let { it1 ->
                        SelectEpisodeDialog.showDialog(
                            it1,
                            dramaItem,
                            DetailResultHandler(this@CSJDramaPlayFragment, dramaItem),
                            {
                                setLastLockDramaIndex()
                            },
                            {
                                setLastLockDramaIndex()
                            }
                        )
                    }
                }
            }
        }

        // The title is trimmed with TextTrimmer to a limit of 15 and reused for both title views
        // and the description.
        val finalTitle = TextTrimmer.ellipsize(dramaItem.dpDrama.title, 15)
        dramaTitle?.text = finalTitle
        // playStatus 0 picks the first status text; any other value picks the second.
        dramaStatus?.text =
            if (dramaItem.dpDrama.playStatus == 0) StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) else StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        dramaEpisode?.text = "${dramaItem.dpDrama.currentEpisode}"
        topDramaEpisode?.text = "${dramaItem.dpDrama.currentEpisode}"
        // When playStatus is 0, the total goes before the decoded text; otherwise it comes after
        // it.
        dramaEpisodeDesc?.text = if (dramaItem.dpDrama.playStatus == 0) {
            "$finalTitle" + "${dramaItem.dpDrama.totalEpisodes}" + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            "$finalTitle" + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaItem.dpDrama.totalEpisodes
        }

        dramaEpisodeTitle?.text = finalTitle
        dramaEpisodeTotal?.text = if (dramaItem.dpDrama.playStatus == 0) {
            "${dramaItem.dpDrama.totalEpisodes}" + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaItem.dpDrama.totalEpisodes
        }

        // The per-episode award is multiplied by the episode count and truncated; for example, 30
        // episodes at 0.5 shows 15.
        DataCenter.getInstance().getEpisodeBalanceAward {
            dramaEpisodeMoreMoney?.text =
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (dramaItem.dpDrama.totalEpisodes * it).toInt() + ""
        }

        // Building the player is passed to the presenter, and only while a context is attached.
        context?.apply {
            presenter.createDramaDetail(this, dramaItem)
        }
        // The note starts as sessionId; ticket info, when present, replaces it and clears the last
        // drama.
        dramaItem.note = sessionId

        if (DataCenter.getInstance().ticketInfo != null) {
            this.dramaItem?.note = DataCenter.getInstance().ticketInfo?.note
            DataCenter.getInstance().setLastDrama(null)
        } else {
            this.dramaItem?.note = dramaItem.note
        }
        // The current drama is set only after the note is final, so DataCenter and the
        // notification setup see the final note.
        DataCenter.getInstance().setCurrentDrama(this.dramaItem)
        DramaNotificationManagement.getInstance().setupNotification()
    }

    /**
     * Parses remark as the episode index, moves the player there and resumes it; nothing happens
     * if the drama, dpDrama or remark is null.
     */
    fun setLastLockDramaIndex() {
        dramaItem?.let {
            it.dpDrama?.apply {
                it.remark?.toInt()?.let {
                    gzDPWidget?.currentDramaIndex = it
                    resumeVideo()
                }
            }
        }
    }

    /**
     * The player's fragment goes into fl_container; commitAllowingStateLoss lets the commit go
     * through even after state has been saved, and a tap on the container asks the activity to
     * retry.
     */
    override fun requestDramaDetailResultDpWidget(gzDPWidget: DpWidgetItem) {

        this.gzDPWidget = gzDPWidget
        gzDPWidget.fragment?.let {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_container, it, "")
                .commitAllowingStateLoss()
        }
        view?.findViewById<CsjPlayView>(R.id.fl_container)?.apply {
            tapAction = Runnable {
                dramaPlayCallBack?.onRetry()
            }
        }
    }

    override fun closeOnClick() {
        dramaPlayCallBack?.apply {
            this.closeOnClick()
        }
    }

    /**
     * In every case needPauseVideo ends up true, so if the player is not ready the pause is
     * applied later in onDPVideoPlay; passivePause makes the next onPlayStarted send its tracking
     * event.
     */
    private fun pauseVideo() {
        gzDPWidget?.apply {
            passivePause = true
            needPauseVideo = false
            gzDPWidget?.fragment?.onPause()
            gzDPWidget?.fragment?.userVisibleHint = false
        }
        needPauseVideo = true
    }

    /**
     * 补记录
     */
    fun dramaRewardArrived(item: DramaItem.Episode, it: MovieTicketBalanceBean?) {
        // A detached fragment ignores late unlock results.
        if (isDetached)
            return
        // Moves the player to the unlocked episode; a pending reward callback is tracked with the
        // bean's drama, or with this drama when the bean is null, then told once and dropped.
        gzDPWidget?.apply {
            this.currentDramaIndex = item.episodeIndex
        }
        showAdIfNeededCallback?.apply {
            it?.let { it1 ->
                DramaTrackUtils.trackMovieTicketBalance6(
                    it1.dramaItem,
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    it1
                )
            } ?: DramaTrackUtils.trackMovieTicketBalance6(
                dramaItem,
                moduleName,
                moduleOrder,
                searchKeywords,
                null
            )
            onDramaRewardArrived()
            showAdIfNeededCallback = null
        }
        // The player fragment is resumed whether or not a reward callback was pending.
        gzDPWidget?.apply {
            gzDPWidget?.fragment?.onResume()
            gzDPWidget?.fragment?.userVisibleHint = true
        }
    }

    /**
     * Clears passive-pause state in the opposite direction: passiveResume makes the next
     * onVideoPaused send its tracking event, and any deferred pause is cancelled.
     */
    private fun resumeVideo() {
        videoStatusChangeHandler.removeCallbacksAndMessages(null)
        gzDPWidget?.apply {
            passiveResume = true
            gzDPWidget?.fragment?.onResume()
            gzDPWidget?.fragment?.userVisibleHint = true
        }
        needPauseVideo = false
    }

    /**
     * The play segment since the last start point is added before saving; for example, 60000 ms
     * saved plus 30000 ms since startPlayTimeByRecord stores 90000.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener)
        gzDPWidget?.destroy()
        EventBus.getDefault().unregister(this)
        cumulativeViewsMiss += (SystemClock.elapsedRealtime() - startPlayTimeByRecord)
        SettingsStore
            .saveRecordTimestamp(dramaItem, cumulativeViewsMiss)
        viewDramaFinishRunnable?.let {
            MainThreadRunner.cancel(it)
        }
    }

    /**
     * Type 0 pauses the player and any other type resumes it; the work is also passed through
     * MainThreadRunner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(event: BuyDoneEvent) {
        MainThreadRunner.runOnMainThread {
            if (event.type == 0) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        }
    }

    private val videoStatusChangeHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    var viewDramaFinishRunnable: Runnable? = null

    /**
     * Each returned callback captures this drama and updates the fragment's shared timing and
     * tracking state.
     */
    override fun requestDramaDetailOnIGZDPDramaListener(drama: DramaItem): AdViewParams {
        return object : AdViewParams() {
            /**
             * Runs when an episode starts playing: it updates the current episode from the map (a
             * failed cast is ignored), resets the position count and may jump to the saved
             * position.
             */
            override fun onDPVideoPlay(hashMap: Map<String, Any>?) {
                super.onDPVideoPlay(hashMap)
                hashMap?.let {
                    try {
                        drama.dpDrama.currentEpisode = it[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] as Int
                    } catch (e: Exception) {
                    }
                }

                dramaPlayCallBack?.onSourceChanged(drama.dpDrama.currentEpisode)

                callContinueEntrance = true
                cumulativeViewsMiss = 0
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                // Only the first play seeks; a saved 45000 ms seeks to 42000 ms and starts the
                // count at 42000, unless the OS-version group is hit.
                if (needAutoJumpCumulativeViewsMiss) {
                    val position = SettingsStore.getRecordTimestamp(drama)
                    if (position > 0 && !UserGroupTestManager.getInstance().isOsVersionHit()) {
                        gzDPWidget?.apply {
                            // 从记录位置前 3 秒继续播放
                            this.seekTo(this.currentDramaIndex - 1, position - 3000)
                            cumulativeViewsMiss = position - 3000
                            startPlayTimeByRecord = SystemClock.elapsedRealtime()
                        }
                    }
                    needAutoJumpCumulativeViewsMiss = false
                }
                currentViewFinishEpisode = null
                viewDramaFinishRunnable?.let {
                    MainThreadRunner.cancel(it)
                }
                // Resets the start point for the finish timer and stores the episode as remark,
                // which onDramaChanged and setLastLockDramaIndex read.
                startPlayTime = SystemClock.elapsedRealtime()
                val currentEpisode = drama.dpDrama.currentEpisode
                drama.remark = currentEpisode
                drama.tag = continueEntrance
                drama.dpDrama?.apply {
                    // The first callback treats the page data as an arrived unlock for the current
                    // episode; the second resumes only when index equals currentEpisode - 1, for
                    // example 3 while episode 4 plays.
                    DataCenter.getInstance().requestPageData(
                        drama,
                        this.dramaId,
                        currentEpisode,
                        1, this.title, this.type,
                        1,
                        { _ ->
                            drama.getEpisode(currentEpisode)?.let {
                                dramaRewardArrived(it, null)
                            }
                        },
                        { index ->
                            if (((currentEpisode - 1) as Any) == index) {
                                resumeVideo()
                            }
                        }
                    )
                }
                hashMap?.let { it ->
                    try {
                        // The ratio becomes a delay in milliseconds; only when the map's index
                        // equals the current episode is it stored and a runnable posted that
                        // clears it after that delay.
                        val index = it[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] as Int
                        DataCenter.getInstance().getViewFinishEpisodeRatio { ratio: Double ->
                            val viewFinishTime = ratio.toLong()
                            if (index == currentEpisode) {
                                currentViewFinishEpisode = viewFinishTime
                                val runnable = Runnable {
                                    currentViewFinishEpisode = null
                                }
                                viewDramaFinishRunnable = runnable
                                MainThreadRunner.postDelayed(runnable, viewFinishTime)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                // Applies a pause that was asked for before the player could take it.
                if (needPauseVideo) {
                    pauseVideo()
                    needPauseVideo = false
                }
            }

            /**
             * Adds the segment just played to the position count and resets both start points. The
             * finish runnable runs at once if its time is below zero; otherwise it is posted again
             * with the time left.
             */
            override fun onVideoPaused(hashMap: Map<String, Any>?) {
                super.onVideoPaused(hashMap)
                cumulativeViewsMiss += (SystemClock.elapsedRealtime() - startPlayTimeByRecord)
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                startPlayTime = SystemClock.elapsedRealtime()
                viewDramaFinishRunnable?.let { runnable ->
                    currentViewFinishEpisode?.let {
                        if (it < 0) {
                            viewDramaFinishRunnable?.run()
                        } else {
                            MainThreadRunner.postDelayed(runnable, it)
                        }
                    }
                }
                if (passiveResume) {
                    DramaTrackUtils.trackStateSimple3(
                        drama,
                        moduleName,
                        moduleOrder,
                        searchKeywords
                    )
                    passiveResume = false
                }
                // The continue entrance is tracked only if a source was given and no play has set
                // callContinueEntrance first.
                if (!TextUtils.isEmpty(continueEntrance) && !callContinueEntrance) {
                    DramaTrackUtils.trackStateSimple3(
                        drama,
                        moduleName,
                        moduleOrder,
                        searchKeywords
                    )
                    callContinueEntrance = true
                }
                passivePause = false
                dramaPlayCallBack?.onPriceChanged(drama.dpDrama.currentEpisode)
            }

            /**
             * Switching episodes cancels the finish timer, then updates the current episode and
             * both episode labels from the map.
             */
            override fun onEpisodeSwitched(oldIndex: Int, hashMap: Map<String, Any>?) {
                super.onEpisodeSwitched(oldIndex, hashMap)
                viewDramaFinishRunnable?.let {
                    MainThreadRunner.cancel(it)
                }
                drama.remark?.let {
                    DramaTrackUtils.trackStateClick5(drama, moduleName, moduleOrder, searchKeywords)
                }

                hashMap?.apply {
                    try {
                        drama.dpDrama.currentEpisode =
                            this[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] as Int

                        drama.remark?.let {
                            DramaNotificationManagement.getInstance().subscribeSoundConfig()
                        }
                    } catch (e: Exception) {
                    }

                    dramaEpisode?.text = "" + this[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] + ""
                    topDramaEpisode?.text = "" + this[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] + ""

                }
            }

            /**
             * Episodes in hasUnLockList count as unlocked; every other episode is checked by the
             * drama.
             */
            override fun checkEpisodeLocked(
                dramaInfo: DramaInfo?,
                i: Int,
                hashMap: Map<String, Any>?
            ): Boolean {
                for (episode in hasUnLockList) {
                    if (episode?.episodeIndex == i) {
                        return false
                    }
                }
                return drama.isEpisodeLocked(i)
            }

            /**
             * The activity is told only when the last recorded episode equals the total, for
             * example remark 80 of 80 episodes.
             */
            override fun onDramaChanged(hashMap: Map<String, Any>?) {
                super.onDramaChanged(hashMap)
                val lastEpisode = drama.remark
                val totalEpisodes = drama.dpDrama.totalEpisodes

                if (lastEpisode != null && lastEpisode == totalEpisodes) {
                    dramaPlayCallBack?.onDramaItemChanged(drama)
                }
            }

            /**
             * Keeps the callback so dramaRewardArrived can finish the unlock, then asks the
             * activity to unlock the episode named in the map.
             */
            override fun onRewardAdReady(
                dramaInfo: DramaInfo?,
                cb: AdViewParams.RewardCallback?,
                hashMap: Map<String, Any>?
            ) {
                hashMap?.apply {
                    try {
                        val i = this[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] as Int
                        drama.getEpisode(i)?.let {
                            this@CSJDramaPlayFragment.showAdIfNeededCallback = cb
                            dramaPlayCallBack?.onUnlockRequested(it)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            /**
             * Each start resets the position's start point and shortens the finish time by the
             * time since startPlayTime; for example, 10000 ms left after 4000 ms becomes 6000.
             */
            override fun onPlayStarted(hashMap: Map<String, Any>?) {
                super.onPlayStarted(hashMap)
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
                viewDramaFinishRunnable?.let {
                    MainThreadRunner.cancel(it)
                }
                currentViewFinishEpisode?.let {
                    currentViewFinishEpisode = (it - (SystemClock.elapsedRealtime() - startPlayTime))
                }
                if (passivePause) {
                    DramaTrackUtils.trackStateSimple53(
                        drama,
                        moduleName,
                        moduleOrder,
                        searchKeywords
                    )
                    passivePause = false
                }
                dramaPlayCallBack?.onEpisodeChanged(drama.dpDrama.currentEpisode)
            }

            /**
             * The restored position becomes the count, measured from now.
             */
            override fun onProgressRestored(episodeIndex: Int, position: Long) {
                super.onProgressRestored(episodeIndex, position)
                cumulativeViewsMiss = position
                startPlayTimeByRecord = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Going to the background saves the position; returning to the foreground does nothing.
     */
    private val onAppStatusChangedListener = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
        }

        // The start point is not reset here, so the saved value includes the time up to this call.
        override fun onBackground(activity: Activity?) {
            cumulativeViewsMiss += (SystemClock.elapsedRealtime() - startPlayTimeByRecord)
            SettingsStore
                .saveRecordTimestamp(dramaItem, cumulativeViewsMiss)
        }
    }

    /**
     * Copied into the drama's note when the detail result arrives.
     */
    var sessionId = ""
}
