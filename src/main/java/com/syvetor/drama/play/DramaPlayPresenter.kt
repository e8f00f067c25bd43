/*
 * Drives the ad, reward and ticket logic of a drama playback page. The constructor builds four
 * AdLoadController instances and one ACompareLoadCenter request, and later calls pick among them
 * by launch counts read from AppSettings. Public methods show or preload unlock, red-envelope,
 * dialog and pause ads, and report results through caller lambdas or listener objects. Balance,
 * reward and ticket work goes to DataCenter through callback classes that get this presenter. Many
 * flows first ask OperateModeUtil for a mode, or DataCenter for a user-type number, and act only
 * for particular modes or privileged numbers. Clearing pageHost in destroy makes host-aware
 * callbacks stop reaching the page.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.ISyhService
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.util.WithdrawUtil
import unnamed.UserInfo2
import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.AdRequestBuilder
import unnamed.AppSettings
import unnamed.DramaDetailRequest
import unnamed.DramaItem
import unnamed.DramaPlayView
import unnamed.IdNameEntry
import unnamed.PresenterLifecycle
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecoder
import unnamed.TestGroupTexts
import unnamed.ToastUtil

/**
 * The host is nullable. Every request built in init reads its activity from the host at
 * construction time, so a null host gives requests with a null activity.
 */
class DramaPlayPresenter(pageHost: DramaPlayView?) : PresenterLifecycle {

    /**
     * Created on the first showDialogAdWithTimeout call and reused afterwards, so the container
     * size computed on that first call stays for every later dialog.
     */
    private var dialogAd: AdLoadController? = null
    /**
     * Holds the key of the last unlock ad preloaded by preloadUnlockAdIfChanged, so the same key
     * is not preloaded again.
     */
    private var lastUnlockKey: String = ""
    /**
     * Holds the key of the last red-envelope ad preloaded by preloadRedEnvelopeIfChanged, with the
     * same skip-if-unchanged role.
     */
    private var lastRedEnvelopeKey: String = ""

    /**
     * movieAd and unlockAd are the two candidates returned by getNeedShowUnLockSuccessAd, which
     * switches at a launch count of 3.
     */
    private val movieAd: AdLoadController
    private val unlockAd: AdLoadController
    private val redEnvelopeAd: AdLoadController

    /**
     * videoAd and redEnvelopeAd are the two candidates returned by getUnlockAdIdCache, which
     * switches at a launch count of 1.
     */
    private val videoAd: AdLoadController

    /**
     * Configured once in init. checkShowUnLockSuccessAd passes it to openResultPage, and its
     * listener unregisters it after loading.
     */
    private var loadCenter: ACompareLoadCenter.LoadRequest

    /**
     * Lets the page attach or replace the host after construction. The controllers built in init
     * keep the activity they were given.
     */
    fun setPageHost(pageHost: DramaPlayView?) {
        this.pageHost = pageHost
    }

    internal var pageHost: DramaPlayView? = pageHost
    val dramaPlayActivity: DramaPlayView? get() = pageHost
    /**
     * Stays null until the first fetchRemoteConfig answer arrives, then caches whether the user is
     * privileged for the presenter's lifetime.
     */
    private var unlockSuccessFlag: Boolean? = null

    /**
     * Kept as a field, so every use refers to the same function instance.
     */
    internal val cancelToastRunnable: () -> Unit = { ToastUtil.cancel() }

    /**
     * Callbacks read the host through this method at the moment they fire, so after destroy they
     * see null.
     */
    fun getPageHost(): DramaPlayView? {
        return pageHost
    }

    /**
     * Each of the four request builders gets the host's activity and a decoded key, then wraps it
     * in its own controller.
     */
    init {
        val movieAdRequest = AdRequestBuilder()
        movieAdRequest.activity = pageHost?.getActivity()
        movieAdRequest.key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        movieAd = AdLoadController(movieAdRequest)
        val unlockAdRequest = AdRequestBuilder()
        unlockAdRequest.activity = pageHost?.getActivity()
        unlockAdRequest.key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        unlockAd = AdLoadController(unlockAdRequest)

        val redEnvelopeAdRequest = AdRequestBuilder()
        redEnvelopeAdRequest.activity = pageHost?.getActivity()
        redEnvelopeAdRequest.key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        redEnvelopeAd = AdLoadController(redEnvelopeAdRequest)

        val videoAdRequest = AdRequestBuilder()
        videoAdRequest.activity = pageHost?.getActivity()
        videoAdRequest.key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        videoAd = AdLoadController(videoAdRequest)

        loadCenter = ACompareLoadCenter.LoadRequest()
        loadCenter.activity = pageHost?.getActivity()
        val cfgOptions = mutableMapOf<String, ACompareLoadCenter.LoadRequest.LoadOption>()
        // The first option is keyed by the title text and always added, with value 1.0 and type 1.
        cfgOptions[TestGroupTexts.getTitleText()] =
            ACompareLoadCenter.LoadRequest.LoadOption().apply {
            value = 1.0
            type = 1
        }
        // The number checked against the source rules is the episode count from DataCenter, not a
        // remote-config value.
        val number = DataCenter.getInstance().getEpisodeCount()
        // 9、10 类用户不加入第二个广告位
        if (!UserUtil.isSource9(number) && !UserUtil.isSource10(number)) {
            cfgOptions[StringDecoder.decode(byteArrayOf(), byteArrayOf())] =
                ACompareLoadCenter.LoadRequest.LoadOption().apply {
                value = 1.0
            }
        }

        // Options are set on the request only after both entries are decided, so the request sees
        // the final map.
        loadCenter.options = cfgOptions

        loadCenter.listener = object : AdListenerAdapter() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The request unregisters itself from the shared load center once an ad loads.
                ACompareLoadCenter.instanceLazy.unregister(loadCenter)
            }

            override fun onAdError(error: String?) {
                super.onAdError(error)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + error
            }

            override fun onAdShown() {
                super.onAdShown()
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val options = loadCenter.options
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + options?.toString()
                // Once the result ad has shown, the unlock-success check and preload run, but only
                // while the host still has an activity.
                getPageHost()?.getActivity()?.let {
                    preLoadUnLockSuccessAd(it)
                }
            }

            override fun onAdShowFailed(item: IdNameEntry?) {
                super.onAdShowFailed(item)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + item?.name
            }
        }
    }

    /**
     * Picks by launch count: a count of 0 returns redEnvelopeAd, and any count of 1 or more
     * returns videoAd.
     */
    private fun getUnlockAdIdCache(): AdLoadController? =
        if (AppSettings.getLaunchCount(StringDecoder.decode(byteArrayOf(), byteArrayOf())) >= 1L) videoAd else redEnvelopeAd
    fun checkWhetherReachWithdrawThreshold(threshold: Double) {
        WithdrawUtil.isReachWithdrawThreshold(threshold) { _, _, _ ->
        }
    }
    /**
     * Returns true if the number matches any of the six source checks. The remote-config flows use
     * this to gate ads, and it also fills unlockSuccessFlag.
     */
    fun isPrivilegedUserType(number: Int): Boolean {
        return UserUtil.isSource1005(number) ||
                UserUtil.isSource6(number) ||
                UserUtil.isSource7(number) ||
                UserUtil.isSource8(number) ||
                UserUtil.isSource9(number)||
                UserUtil.isSource10(number)
    }

    fun receiveAward(
        bean: DramaItem,
        number: Int,
        specialRewardAmount: Double? = null
    ) {
        // The award is handled only after the balance arrives. The callback object receives the
        // item, the optional special amount, this presenter and the number.
        DataCenter.getInstance().getBalanceInfo(ReceiveAwardBalanceCallback(bean, specialRewardAmount, this, number))
    }

    /**
     * 广告位与上次不同时，进行预加载。
     */
    fun preloadRedEnvelopeIfChanged() {
        // If there is no controller or no key, this returns without changing lastRedEnvelopeKey.
        // Example: when the launch count moves from 0 to 1, the controller switches to videoAd,
        // its key differs, and one preload runs.
        val cacheInfo = getUnlockAdIdCache()
        val adKey = cacheInfo?.requestParams?.key?:return
        if (lastRedEnvelopeKey == adKey){
            return
        }
        val request = AdRequestBuilder()
        request.activity = pageHost?.getActivity()
        request.key = adKey
        AdLoadController(request).showIfReady()
        // The key is recorded only after the preload request is issued.
        lastRedEnvelopeKey = adKey
    }

    private fun preLoadUnLockSuccessAd(activity: Activity) {
        // The callback object gets the activity and acts on the cached or fetched privileged flag.
        isNeedShowUnLockSuccessSplashScreenAd(PreLoadUnLockSuccessCallback(activity))
    }

    /**
     * 解锁广告位与上次不同时进行预加载
     */
    fun preloadUnlockAdIfChanged() {
        // The key comes from the controller chosen by the launch-count-3 rule.
        val adLoadController = getNeedShowUnLockSuccessAd()
        val adId = adLoadController?.requestParams?.key
        if (adId != null){
            // An unchanged key returns early, which also skips the unlock-success preload below.
            if (lastUnlockKey == adId){
                return
            }
            // The key is stored before the preload request, unlike the red-envelope version.
            lastUnlockKey = adId
            val request = AdRequestBuilder()
            request.activity = pageHost?.getActivity()
            request.key = adId
            AdLoadController(request).showIfReady()
        }
        // This also runs when no key is available, so the unlock-success preload still happens.
        pageHost?.getActivity()?.let {
            preLoadUnLockSuccessAd(it)
        }
    }

    /**
     * 加载广告，加载成功后调用success
     */
    fun watchRedEnvelopeAd(
        user_group: Int,
        strategy: Int,
        success: () -> Unit,
        error: (msg: String?) -> Unit
    ) {
        // If no controller is chosen, neither success nor error is ever called.
        val needShowAdController = getUnlockAdIdCache()
        needShowAdController?.let {
            it.setAdListener(object : AdListenerAdapter() {
                override fun onAdError(error: String?) {
                    super.onAdError(error)
                    // Load errors are reported to the caller only while a host is attached, and
                    // always with a null message.
                    if (getPageHost() != null) {
                        error(null)
                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // success fires when the ad loads, before it is shown.
                    success()
                    needShowAdController.setTipText(getPageHost()?.getActivity(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                override fun onAdShown() {
                    super.onAdShown()
                    // After the ad shows, the next red-envelope ad is preloaded if the launch
                    // count changed the chosen slot.
                    preloadRedEnvelopeIfChanged()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // On close, reward text is requested with the caller's group and strategy and
                    // a fixed 1. The callback gets this presenter and the error lambda.
                    DataCenter.getInstance().requestRewardText(user_group, strategy, 1, RedEnvelopeAdClosedCallback(this@DramaPlayPresenter, error))
                }
            })
            needShowAdController.show()
        }
    }

    /**
     * 检测是否需要展示解锁成功的广告且检测完结果后做一些处理
     */
    fun checkShowUnLockSuccessAd() {
        // Opens the result page only for privileged users; non-privileged users get nothing.
        isNeedShowUnLockSuccessSplashScreenAd {
            if (it) {
                ACompareLoadCenter.instanceLazy.openResultPage(loadCenter)
            }
        }
    }

    /**
     * 获取两个广告位的缓存金额，无缓存时进行预加载
     */
    fun queryValidCacheAmounts(activity: Activity, blk: (dramaAmount: Double, unlockAmount: Double) -> Unit) {
        // In debug mode both amounts are reported as zero and no preload is triggered.
        if (DramaDebug.isDebugEnabled()) {
            blk(0.0, 0.0)
            return
        }
        // Uses the first cached entry of type 5 under the title key. With no cache, the dialog ad
        // is preloaded and the amount is 0.0.
        val dramaAmount = ComponentManager.getInstance().syhService.getValidCaches(TestGroupTexts.getTitleText(), 5)
            .let { caches: List<ValidCache> ->
                if (caches.isNotEmpty()) {
                    caches[0].amount
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val message = TestGroupTexts.getTitleText() +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    preloadUnLockShowKPA(activity)
                    0.0
                }
            }
        // The unlock amount uses cache type 6 under the current unlock key. If the key is null,
        // the result is 0.0 and no preload runs.
        val requestParams = getNeedShowUnLockSuccessAd()?.requestParams
        val unlockAmount = (requestParams?.key?.let { ad ->
            ComponentManager.getInstance().syhService.getValidCaches(ad, 6)
                .let {
                    if (it.isNotEmpty()) {
                        it[0].amount
                    } else {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val message = ad + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        preloadUnlockAdIfChanged()
                        0.0
                    }
                }
        }) ?: 0.0
        // The callback runs synchronously on the caller's thread with both amounts.
        blk(dramaAmount, unlockAmount)
    }

    /**
     * 有缓存时展示AOnPause，否则预加载
     */
    fun tryShowAOnPause(activity: Activity) {
        // In debug mode this does nothing, neither showing nor preloading.
        if (DramaDebug.isDebugEnabled()) {
            return
        }
        val service: ISyhService = ComponentManager.getInstance().syhService
        val target = service
            .getValidCaches(TestGroupTexts.getButtonText(), 5)
            .isNotEmpty()
        // Shows immediately when any type-5 cache exists under the button key, otherwise starts a
        // mode-gated preload.
        if (target) {
            pageHost?.showAOnPause(TestGroupTexts.getButtonText())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            preloadAOnPause(activity)
        }
    }

    /**
     * success runs only after the ad is shown. Closing the ad triggers the next unlock-ad preload.
     */
    fun withUnlockAd(success: (ctrl: AdLoadController) -> Unit) {
        getNeedShowUnLockSuccessAd()?.let {
            it.setAdListener(object : AdListenerAdapter() {
                override fun onAdError(error: String?) {
                    super.onAdError(error)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    preloadUnlockAdIfChanged()
                }

                override fun onAdShown() {
                    super.onAdShown()
                    success(it)
                }
            })
            it.show()
        }
    }

    fun withRedEnvelopeAd(success: (ctrl: AdLoadController) -> Unit) {
        // The listener installed here only reacts to onAdShown and passes the controller to
        // success.
        getUnlockAdIdCache()?.let {
            it.setAdListener(object : AdListenerAdapter() {
                override fun onAdShown() {
                    super.onAdShown()
                    success(it)
                }
            })
            it.show()
        }
    }

    // 仅当广告信息有记录值时返回其剧集编码
    fun getUnlockAdId(): String? {
        // Returns the adInfo sourceName as a string from the controller chosen by the
        // launch-count-1 rule.
        val cacheInfo = getUnlockAdIdCache()
        return if (cacheInfo?.adInfo?.sourceName != null){
            cacheInfo.adInfo.sourceName.toString()
        } else null
    }

    /**
     * 计数达到3次后使用unlockAd，否则使用movieAd
     */
    private fun getNeedShowUnLockSuccessAd(): AdLoadController? {
        // For example, a launch count of 2 returns movieAd, and a count of 3 or more returns
        // unlockAd.
        return if (AppSettings.getLaunchCount(StringDecoder.decode(byteArrayOf(), byteArrayOf())) >= 3L) {
            unlockAd
        } else {
            movieAd
        }
    }

    /**
     * 结果缓存在unlockSuccessFlag中，拿到结果后回调
     */
    private fun isNeedShowUnLockSuccessSplashScreenAd(callback: (Boolean) -> Unit) {
        // Calls made before the first answer arrives each start their own fetchRemoteConfig. The
        // last answer wins the cache.
        val needShow = unlockSuccessFlag
        if (needShow == null) {
            DataCenter.getInstance().fetchRemoteConfig { number: Int ->
                unlockSuccessFlag = isPrivilegedUserType(number)
                callback(unlockSuccessFlag!!)
            }
        } else {
            callback(needShow)
        }
    }

    /**
     * 展示弹窗广告，通过listener回调
     */
    fun showDialogAdDefaultTimeout(activity: Activity, listener: CPOnSPage.DramaListener) {
        // The default timeout is 5000 ms.
        showDialogAdWithTimeout(activity, listener, 5000L)
    }

    /**
     * 展示弹窗广告，通过listener回调
     */
    private fun showDialogAdWithTimeout(activity: Activity, listener: CPOnSPage.DramaListener, timeout: Long) {
        // The container width is the full screen width when the user-group test is available,
        // otherwise 77 percent. For example, a 1080 px screen gives 831, since 831.6 is truncated.
        // The height is 77 percent of the screen height, for example 2400 gives 1848.
        if (dialogAd == null) {
            val adController = run {
                val request = AdRequestBuilder()
                request.activity = activity
                request.key = TestGroupTexts.getTitleText()
                request.container = FrameLayout(activity).apply {
                    val screenWidth: Int = ScreenUtils.getScreenWidth()
                    left = 0
                    val adWidth = if (UserGroupTestManager.getInstance().isAvailable()){
                        screenWidth
                    }else{
                        (screenWidth * 0.77).toInt()
                    }
                    right = adWidth
                    top = 0
                    val adHeight = (ScreenUtils.getScreenHeight() * 0.77).toInt()
                    bottom = adHeight
                }
                AdLoadController(request)
            }
            dialogAd = adController
        }
        // The listener receives the shared controller before loading starts.
        listener.controller = dialogAd
        dialogAd?.setAdListener(object : AdListenerAdapter() {
            override fun onAdError(error: String?) {
                super.onAdError(error)
                listener.onFailed(null as String?)
            }
            override fun onAdShown() {
                super.onAdShown()
                listener.onShow()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                listener.onLoaded()
            }
            override fun onAdClosed() {
                super.onAdClosed()
                listener.onClose()
                // After the dialog closes, the unlock-success preload runs with the same activity.
                preLoadUnLockSuccessAd(activity)
            }
        })
        // Loading starts only after the listener is set, so load and error events reach the
        // caller.
        dialogAd?.loadWithTimeout(timeout)
    }

    /**
     * 按配置的延时展示弹窗广告，无延时配置时为5秒
     */
    fun showUnLockShowKPA6(activity: Activity, inAListenerAdapter: CPOnSPage.DramaListener) {
        // A null config means no dialog is shown and the listener gets no call.
        DataCenter.getInstance().getFastAdConfig { data: UserInfo2.FastAdConfig? ->
            if (data != null) {
                if (data.showDelayCpTime > 0.0) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data.showDelayCpTime + ""
                    // The delay is configured in seconds and converted to milliseconds, so 2.5
                    // becomes 2500.
                    showDialogAdWithTimeout(activity, inAListenerAdapter, (data.showDelayCpTime * 1000).toLong())
                } else {
                    showDialogAdWithTimeout(activity, inAListenerAdapter, 5000L)
                }
            }
        }
    }

    fun preloadUnLockShowKPA(activity: Activity) {
        // Preloads only in mode 4, and only for privileged users.
        OperateModeUtil.getInstance().getOperateMode({ mode ->
            if (mode == 4) {
                DataCenter.getInstance().fetchRemoteConfig { number ->
                    if (isPrivilegedUserType(number)) {
                        val request = AdRequestBuilder()
                        request.activity = activity
                        request.key = TestGroupTexts.getTitleText()
                        AdLoadController(request).showIfReady()
                    }
                }
            }
        })
    }

    fun preloadAOnPause(activity: Activity) {
        OperateModeUtil.getInstance().getOperateMode({
            // The pause ad is preloaded only in modes 1 and 4.
            if (it == 1 || it == 4) {
                val request = AdRequestBuilder()
                request.activity = activity
                request.key = TestGroupTexts.getButtonText()
                AdLoadController(request).showIfReady()
            }
        })
    }

    /**
     * 显示AOnPause广告
     */
    fun showAOnPause(activity: Activity) {
        OperateModeUtil.getInstance().getOperateMode({
            // Modes 1 and 4 take the same path, and any other mode does nothing.
            when (it) {
                1 -> DataCenter.getInstance().fetchRemoteConfig { number ->
                    if (isPrivilegedUserType(number)) {
                        tryShowAOnPause(activity)
                    }
                }
                4 -> DataCenter.getInstance().fetchRemoteConfig { number ->
                    if (isPrivilegedUserType(number)) {
                        tryShowAOnPause(activity)
                    }
                }
            }
        })
    }

    fun watchUnlockMovieSkitAd(
        dramaItem: DramaItem,
        userGroup: Int,
        episode: DramaItem.Episode,
        success: (drop: Boolean) -> Unit,
    ) {
        val needShowAdController = getNeedShowUnLockSuccessAd()
        needShowAdController?.let {
            // The listener object gets the caller's lambda, this presenter, the group, the
            // episode, the controller and the item, and handles the whole outcome.
            it.setAdListener(UnlockMovieSkitAdListener(success, this, userGroup, episode, it, dramaItem))
            it.show()
        }
    }

    fun addMovieTicket(dramaItem: DramaItem, userGroup: Int, source:Int) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The ticket is added after the balance arrives, through AddMovieTicketAction.
        DataCenter.getInstance().getBalanceInfo(AddMovieTicketAction(dramaItem, this, source, userGroup))
    }

    fun addMovieTicket(
        dramaItem: DramaItem,
        userGroup: Int,
        episodeIndex: Int,
        taskId: String,
        source: Int,
        success: (added: Boolean) -> Unit
    ) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + taskId + ""
        val center = DataCenter.getInstance()
        val request = DramaDetailRequest()
        // The drama id is the item's heatNum as text. The episode count is 0 when the item has no
        // episode list.
        request.dramaId = dramaItem.heatNum.toString()
        request.episodeIndex = episodeIndex
        request.episodeCount = dramaItem.episodes?.size ?: 0
        request.taskId = taskId
        request.source = source
        // Separate handler objects handle success and error, and each passes the result to the
        // caller's lambda.
        center.fetchDrama(dramaItem, request, AddMovieTicketSuccessHandler(dramaItem, episodeIndex, success, this, userGroup),
            AddMovieTicketErrorHandler(dramaItem, episodeIndex, success, this, userGroup))
    }

    fun addMovieTicket5(
        dramaItem: DramaItem,
        userGroup: Int,
        episodeIndex: Int,
        taskId: String,
        source: Int,
        success: (added: Boolean) -> Unit
    ) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + taskId + ""
        val center = DataCenter.getInstance()
        // Builds the same request as the other addMovieTicket overload and differs only in the
        // handler classes.
        val request = DramaDetailRequest()
        request.dramaId = dramaItem.heatNum.toString()
        request.episodeIndex = episodeIndex
        request.episodeCount = dramaItem.episodes?.size ?: 0
        request.taskId = taskId
        request.source = source
        center.fetchDrama(dramaItem, request, AddMovieTicket5SuccessHandler(dramaItem, episodeIndex, success, this, userGroup),
            AddMovieTicket5ErrorHandler(dramaItem, episodeIndex, success, this, userGroup))
    }

    fun addMovieTicketByOver(dramaItem: DramaItem, time: Long, userGroup: Int, taskId: String, preTaskId: String, source: Int) {
        // Requests page data with a fixed type of 3. AddMovieTicketByOverAction handles the
        // result.
        DataCenter.getInstance().requestPageData(
            dramaItem,
            time,
            userGroup,
            3,
            taskId,
            preTaskId,
            source,
            AddMovieTicketByOverAction(dramaItem, this, userGroup),
            {
            })
    }

    /** 运营模式下先更新本地余额 */
    fun updateBalance(balance: Double) {
        // Only the balance is passed, and the other three arguments are null.
        DataCenter.getInstance().updateBalance(balance, null, null, null)
    }

    fun requestUserMovieTicket(episode: DramaItem.Episode, movieTicketBalance: MovieTicketBalanceBean?) {
        // The mode decides the ticket handling, which MovieTicketRequestCallback performs with the
        // episode and the known balance.
        OperateModeUtil.getInstance().getOperateMode(MovieTicketRequestCallback(this, episode, movieTicketBalance))
    }

    fun queryEarnProgressRedEnvelope() {
        OperateModeUtil.getInstance().getOperateMode({
            // Earn progress is queried in every mode except 4 and 5. Each answer is handled first,
            // then the red-envelope preload runs.
            if (it != 4 && it != 5) {
                DataCenter.getInstance().requestEarnProgress {
                    QueryEarnProgressRedEnvelopeCallback(this).invoke(it)
                    preloadRedEnvelopeIfChanged()
                }
            }
        })
    }

    override fun destroy() {
        // Only the host is released. The controllers and the cached flag stay with the presenter.
        pageHost = null
    }

    override fun pause() {}

    override fun resume() {}
}
