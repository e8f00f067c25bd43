/*
 * Embeds a third-party drama content page in this fragment and ties its playback events to the
 * app's drama state, tracking and unlock flow. lazyFetchData creates the page only when DataCenter
 * has a withdraw balance, registers page, video and interact listeners, and swaps the page's
 * fragment into fl_container. Most listeners go through refreshDramaItem first, so that dramaItem
 * exists before their logic runs. A delayed runnable reports an episode as watched once a share of
 * its duration has played, and pause and resume move that timer by the remaining time. An unlock
 * request parks the page's RewardCallback in rewardCallback until dramaRewardArrived or
 * dramaRewardArrivedFail settles it.
 */
package com.syvetor.drama.play.ks

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.drama.R
import com.syvetor.drama.base.BaseLazyPresenterFragment
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.play.DramaPlayActivity
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.DramaPlayFragmentApi
import unnamed.DramaTrackUtils
import unnamed.KsDrama
import unnamed.MainThreadRunner
import unnamed.MovieTicketBalanceBean
import unnamed.NoOpLifecycleObserver

@Route(path = "/Drama/KSDramaPlayFragment")
class KSDramaPlayFragment : BaseLazyPresenterFragment<NoOpLifecycleObserver>(), DramaPlayFragmentApi {
    /**
     * Stays null when lazyFetchData finds no withdraw balance, and then nothing is shown in
     * fl_container.
     */
    private var loadTubeContentPage: GZKsContentPage.ContentPage? = null
    /**
     * Built once by refreshDramaItem from the first non-null KsDrama; later events only swap its
     * ksDrama.
     */
    private var dramaItem: DramaItem? = null
    var dramaPlayCallBack: DramaPlayActivity.DramaPlayListener? = null
    /**
     * The pending unlock callback from showAdIfNeeded, resolved by dramaRewardArrived or
     * dramaRewardArrivedFail.
     */
    private var rewardCallback: GZKsContentPage.InteractListener.RewardCallback? = null

    /**
     * The four autowired fields are filled by the generated injector from the arguments Bundle and
     * are passed to every tracking call.
     */
    @Autowired(name = "MODULE_ORDER")
    @JvmField
    var moduleOrder: Int = 0

    @Autowired(name = "MODULE_NAME")
    @JvmField
    var moduleName: String = ""

    @Autowired(name = "SEARCH_KEYWORDS")
    @JvmField
    var searchKeywords: String = ""

    @Autowired(name = "CONTINUE_ENTRANCE")
    @JvmField
    var continueEntrance: String = ""

    /**
     * Set true on every play start, so the continue-entrance event in onVideoPlayResume fires only
     * for a resume that comes before any play start.
     */
    private var callContinueEntrance: Boolean = false

    /**
     * The elapsedRealtime value at which the watched timer was last posted; pause subtracts it to
     * find how much time has already passed.
     */
    private var startPlayTime: Long = 0

    private var endPlayTime: Long = 0


    /**
     * The pending watched report for the current episode; it is cancelled before any replacement
     * or repost so that only one stays queued.
     */
    private var viewDramaFinishRunnable: Runnable? = null

    var sessionId: String = ""
    /**
     * Milliseconds still to play before the watched report. It is null before the ratio arrives
     * and after the report runs, which turns the pause and resume adjustments into no-ops.
     */
    private var currentViewFinishEpisode: Long? = null
    override fun layoutResID(): Int {
        return R.layout.gz_drama_play_ks_fragment
    }

    /**
     * Runs when the lazy base fragment first fetches data; with no withdraw balance it does
     * nothing.
     */
    override fun lazyFetchData() {
        val withdrawBalance = DataCenter.getInstance().getWithdrawBalance()
        if (withdrawBalance != null) {
            loadTubeContentPage = ComponentManager.getInstance().getKsDramaProvider()
                .loadContentPage(withdrawBalance, object : GZKsContentPage.PageListener {
                    override fun onPageLoadStart(ksDrama: KsDrama?) {
                    }

                    override fun onPageLoaded(ksDrama: KsDrama?) {
                    }

                    override fun onPageError(ksDrama: KsDrama?) {
                    }

                    // Entering a page makes sure the item exists and then publishes it as the
                    // current drama.
                    override fun onPageEnter(ksDrama: KsDrama?) {
                        refreshDramaItem(ksDrama) {
                            DataCenter.getInstance().setCurrentDrama(dramaItem)
                            DramaNotificationManagement.getInstance().subscribeSoundConfig()
                        }

                    }

                }, object : GZKsContentPage.VideoListener {
                    // Play start cancels the previous episode's timer, marks the continue entrance
                    // as handled, tags the item, refreshes data when the episode number changed,
                    // and then posts a new watched timer.
                    override fun onVideoPlayStart(ksDrama: KsDrama?) {
                        refreshDramaItem(ksDrama) {
                            dramaItem?.remark?.let {
                                DramaTrackUtils.trackStateClick5(
                                    dramaItem,
                                    moduleName, moduleOrder, searchKeywords
                                )
                            }
                            DramaNotificationManagement.getInstance().subscribeSilentMode()
                            if (viewDramaFinishRunnable != null) {
                                MainThreadRunner.cancel(viewDramaFinishRunnable)
                            }
                            callContinueEntrance = true
                            dramaItem?.tag = continueEntrance
                            dramaItem?.let { item ->
                                item.ksDrama?.run {
                                    info?.run {
                                        dramaPlayCallBack?.onEpisodeChanged(episodeNumber)
                                        // 集数变化时刷新该集数据
                                        if (item.remark != episodeNumber) {
                                            // remark holds the last episode number that was
                                            // handled, so this refresh runs only on a real episode
                                            // change, and both the success and failure paths
                                            // report progress.
                                            DataCenter.getInstance()
                                                .requestPageData(dramaItem!!, dramaId, episodeNumber, 1, contentId,
                                                    "", 2, {
                                                        dramaPlayCallBack?.onProgressUpdated(info.episodeNumber)
                                                    }) {
                                                    dramaPlayCallBack?.onProgressUpdated(info.episodeNumber)
                                                }
                                        }
                                        // Set after the comparison so that a replay of the same
                                        // episode skips the refresh.
                                        item.remark = episodeNumber
                                        DramaTrackUtils.trackStateSimple3(
                                            dramaItem,
                                            moduleName, moduleOrder, searchKeywords
                                        )
                                        // The delay is the ratio times the duration, computed
                                        // asynchronously. For example, ratio 0.8 and videoDuration
                                        // 60000 give a delay of 48000 and a viewTime of 48.
                                        DataCenter.getInstance().getViewFinishEpisodeRatio { ratio ->
                                            // 观看达到该比例的时长后上报本集看完
                                            currentViewFinishEpisode = (ratio * videoDuration).toLong()
                                            val viewTime = currentViewFinishEpisode!! / 1000
                                            if (viewDramaFinishRunnable != null) {
                                                MainThreadRunner.cancel(viewDramaFinishRunnable)
                                            }
                                            currentViewFinishEpisode?.let { delay ->
                                                viewDramaFinishRunnable = Runnable {
                                                    currentViewFinishEpisode = null
                                                    DataCenter.getInstance()
                                                        .requestPageData(dramaItem!!, info.dramaId,
                                                            info.episodeNumber, 2, info.contentId, "", 2, {
                                                                DramaTrackUtils.trackViewTime4(
                                                                    dramaItem,
                                                                    moduleName, moduleOrder, searchKeywords,
                                                                    viewTime
                                                                )
                                                            }) {
                                                        }
                                                }
                                                // Recorded just before posting so that
                                                // onVideoPlayPaused can measure how much of the
                                                // delay has already passed.
                                                startPlayTime = SystemClock.elapsedRealtime()
                                                MainThreadRunner.postDelayed(viewDramaFinishRunnable, delay)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onEpisodeChanged(ksDrama: KsDrama?) {
                        val item = dramaItem
                        // Forwards the item only when the episode it last handled matches the
                        // page's current episode.
                        if (item != null && item.remark == ksDrama?.info?.currentEpisode) {
                            dramaPlayCallBack?.onDramaItemChanged(item)
                        }
                    }

                    override fun onVideoPlayPaused(ksDrama: KsDrama?) {
                        // 暂停时停止计时，记录还需观看的时长
                        if (viewDramaFinishRunnable != null) {
                            MainThreadRunner.cancel(viewDramaFinishRunnable)
                        }
                        // Returns when no timer is running, either because the report has already
                        // fired or because the ratio has not arrived yet.
                        val originTime = currentViewFinishEpisode ?: return
                        // For example, with 48000 left and playback started 10000 earlier, 38000
                        // is stored for the resume.
                        val remainTime = originTime - (SystemClock.elapsedRealtime() - startPlayTime)
                        currentViewFinishEpisode = remainTime
                    }

                    override fun onVideoPlayResume(ksDrama: KsDrama?) {
                        // 继续播放时按剩余时长重新计时
                        viewDramaFinishRunnable?.let {
                            val remainTime = currentViewFinishEpisode
                            if (remainTime != null) {
                                // An overdue timer runs at once, and the return exits the whole
                                // method, so the continue-entrance tracking below is skipped for
                                // this resume. A remaining time of exactly 0 is posted instead.
                                if (remainTime < 0) {
                                    it.run()
                                    return
                                }
                                startPlayTime = SystemClock.elapsedRealtime()
                                MainThreadRunner.postDelayed(it, remainTime)
                            }
                        }
                        // Fires the continue-entrance event at most once, and only when an
                        // entrance was passed in through the arguments.
                        if (continueEntrance.isNotEmpty() && !callContinueEntrance) {
                            DramaTrackUtils.trackStateSimple8(
                                dramaItem,
                                moduleName, moduleOrder, searchKeywords
                            )
                            callContinueEntrance = true
                        }
                    }

                    override fun onVideoProgress(ksDrama: KsDrama?, p1: Int, p2: Int) {
                    }

                }, object : GZKsContentPage.InteractListener {
                    override fun showAdIfNeeded(
                        activity: Activity?,
                        ksDrama: KsDrama?,
                        callback: GZKsContentPage.InteractListener.RewardCallback?
                    ) {
                        // A null drama returns without ever calling the callback.
                        if (ksDrama == null) return
                        refreshDramaItem(ksDrama) {
                            val episode = ksDrama.info
                            val currentEpisode =
                                dramaItem?.getEpisode(episode.episodeNumber)
                            // An episode that is missing from the item, or that is locked, is held
                            // back. The callback is stored and the host is asked to unlock it;
                            // otherwise the reward is granted at once.
                            if (currentEpisode == null || currentEpisode.locked) {
                                rewardCallback = callback
                                dramaPlayCallBack?.onUnlockRequested(
                                    DramaItem.Episode.create(
                                        episode.episodeNumber,
                                        episode.rewardRequired
                                    )
                                )
                            } else {
                                callback?.onRewardArrived()
                            }
                        }
                    }

                    override fun isRewardRequired(ksDrama: KsDrama?): Boolean {
                        // Returns false only when rewardRequired is explicitly false. A null
                        // drama, a null info or a null flag all count as requiring a reward.
                        return ksDrama?.info?.rewardRequired != false
                    }

                })
            loadTubeContentPage?.let {
                // commitAllowingStateLoss lets the swap go ahead even if it happens after the
                // state has been saved.
                childFragmentManager.beginTransaction().replace(R.id.fl_container, it.fragment)
                    .commitAllowingStateLoss()
            }
        }


    }

    /**
     * Makes sure dramaItem exists before successCallback runs. The first time, it builds the item
     * asynchronously; after that, it attaches the new ksDrama synchronously. If there is no item
     * and ksDrama is null, the callback never runs.
     */
    private fun refreshDramaItem(ksDrama: KsDrama?, successCallback: () -> Unit) {
        val item = dramaItem
        if (item == null) {
            if (ksDrama != null) {
                DataCenter.getInstance().buildDramaItem(ksDrama) {
                    dramaItem = it
                    dramaPlayCallBack?.onDramaItemSelected(it)
                    successCallback()
                }
            }
        } else {
            item.ksDrama = ksDrama
            dramaPlayCallBack?.onDramaItemSelected(item)
            successCallback()
        }
    }

    /**
     * The pause and resume helpers drive the shared provider and send a matching tracking event
     * for each one.
     */
    private fun pauseVideo() {
        ComponentManager.getInstance().getKsDramaProvider().pauseVideo()
        DramaTrackUtils.trackStateSimple53(dramaItem, moduleName, moduleOrder, searchKeywords)
    }

    private fun resumeVideo() {
        ComponentManager.getInstance().getKsDramaProvider().resumeVideo()
        DramaTrackUtils.trackStateSimple8(dramaItem, moduleName, moduleOrder, searchKeywords)
    }

    override fun newBasePresenter(): NoOpLifecycleObserver {
        return NoOpLifecycleObserver()
    }

    /**
     * Undoes onViewCreated's EventBus registration, drops any pending watched report and destroys
     * the provider's content.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        viewDramaFinishRunnable?.let {
            MainThreadRunner.cancel(it)
        }
        ComponentManager.getInstance().getKsDramaProvider().destroy()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

    }

    /**
     * Type 0 pauses playback and any other type resumes it; the action is queued through
     * MainThreadRunner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoStatusChange(event: BuyDoneEvent) {
        MainThreadRunner.post {
            if (event.type == 0) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        }
    }

    /**
     * Settles a pending unlock. It does nothing if the fragment is detached or if no callback is
     * waiting. Otherwise it tracks the balance, and when dramaItem has KsDrama info it refreshes
     * the current episode and resolves the callback from the request result.
     */
    fun dramaRewardArrived(
        episode: DramaItem.Episode,
        movieTicketBalanceBean: MovieTicketBalanceBean?
    ) {
        if (isDetached) {
            return
        }
        rewardCallback?.let { callback ->
            if (movieTicketBalanceBean != null) {
                DramaTrackUtils.trackMovieTicketBalance6(
                    movieTicketBalanceBean.dramaItem,
                    moduleName, moduleOrder, searchKeywords,
                    movieTicketBalanceBean
                )
            } else {
                DramaTrackUtils.trackMovieTicketBalance6(
                    dramaItem, moduleName, moduleOrder, searchKeywords,
                    null
                )
            }
            val drama = dramaItem
            if (drama != null) {
                drama.ksDrama?.run {
                    info?.run {
                        // Setting remark first makes the next play start of this episode skip its
                        // own refresh.
                        drama.remark = episodeNumber
                        DataCenter.getInstance()
                            .requestPageData(drama, dramaId, episodeNumber, 1, contentId,
                                "", 2, {
                                    // 刷新成功的话需要调用一下
                                    callback.onRewardArrived()
                                    dramaPlayCallBack?.onProgressUpdated(info.episodeNumber)
                                }) {
                                callback.onRewardFail(2)
                                dramaPlayCallBack?.onProgressUpdated(info.episodeNumber)
                            }
                    }
                }
            }
            // Cleared as soon as the request is issued; the lambdas keep their own reference. If
            // there was no dramaItem or info, the callback is dropped without being answered.
            rewardCallback = null
        }
    }

    fun dramaRewardArrivedFail(errorEpisode: DramaItem.Episode) {
        // Answers the pending callback with failure code 2 but leaves it stored, so a later
        // dramaRewardArrived can still resolve it.
        rewardCallback?.onRewardFail(2)
    }

}
