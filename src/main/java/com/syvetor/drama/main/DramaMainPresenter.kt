/*
 * Coordinates the main screen's startup flows: it asks OperateModeUtil for an operate mode and,
 * per mode, runs withdraw-guide, new-user or tip checks through DataCenter and UserUtil, reporting
 * results to the attached FloatWindowController. On the new-user mode 4 path, a config-driven
 * timer races an inner-screen ad load, and adLock with timerCancelled and callbackFired keeps the
 * loaded and failed callbacks and the timer's expiry from both acting. Closing that ad starts a
 * compare load, whose result page opens once both the load and openResultIfReady have run, guarded
 * by stateLock and the readiness flags. The public one-line methods only forward to these private
 * steps.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdListenerAdapter
import unnamed.AdLoadController
import unnamed.AdRequestBuilder
import unnamed.FloatWindowController
import unnamed.IdNameEntry
import unnamed.PresenterLifecycle
import unnamed.MainThreadRunner
import unnamed.SettingsStore
import unnamed.StringDecoder

/**
 * Implements PresenterLifecycle with empty resume and pause; destroy only drops the controller
 * reference.
 */
class DramaMainPresenter : PresenterLifecycle {
    /**
     * The view this presenter reports to: set by attach and cleared by destroy. Every use goes
     * through a safe call, so view actions become no-ops while it is null.
     */
    var floatWindowController: FloatWindowController? = null
    val view: FloatWindowController?
        get() = floatWindowController

    fun attach(controller: FloatWindowController) {
        floatWindowController = controller
    }

    fun floatWindowController(): FloatWindowController? = floatWindowController

    fun getFloatController(): FloatWindowController? = floatWindowController

    // the same steps as the new-user flow callbacks name them
    val floatWindow: FloatWindowController?
        get() = floatWindowController

    /**
     * Exposes the 3000 ms budget that onAdFailed measures against startTime.
     */
    val intervalMillis: Long
        get() = timeoutMs

    val lastShownMillis: Long
        get() = startTime

    /**
     * Sets the reference point for the failure delay computed in onAdFailed; recordShowTime writes
     * the same field.
     */
    fun recordStartTime(time: Long) {
        startTime = time
    }

    fun recordShowTime(time: Long) = recordStartTime(time)

    fun requestLoad(activity: Activity, placementVariant: String, onLoadSuccess: ((Boolean) -> Unit)?, onLoadFail: (() -> Unit)?) =
        loadAndShowNewUserInnerScreenAd(activity, placementVariant, onLoadSuccess, onLoadFail)

    /**
     * Each of these forwards to startCompareLoad. After the first call, rid and activity are
     * ignored because the request is built only once.
     */
    fun openPage(activity: Activity, rid: String) = startCompareLoad(activity, rid)

    fun openRewardPage(activity: Activity, rid: String, isLightYear: Boolean) = startCompareLoad(activity, rid, isLightYear)

    fun launchDrama(activity: Activity, rid: String) = startCompareLoad(activity, rid)

    fun launchDramaDelayed(activity: Activity, rid: String, isLightYear: Boolean) = startCompareLoad(activity, rid, isLightYear)

    fun afterLoad(timeoutCallback: () -> Unit) = startNewUserInnerScreenAdTimber(timeoutCallback)

    fun onStartDone() = openResultIfReady()

    /**
     * goToMain and goToMainPage both run the new-user tip query.
     */
    fun goToMain() = checkNewUserTip()

    fun goToMainPage() = checkNewUserTip()
    private var disposable: Disposable? = null

    /**
     * Set once the timeout timer has fired; the ad loaded and failed callbacks skip their work
     * while it is true.
     */
    private val timerCancelled = AtomicBoolean(false)
    /**
     * Set by the ad loaded and failed callbacks; a timer that fires later skips timeoutCallback
     * when it is true.
     */
    private val callbackFired = AtomicBoolean(false)
    /**
     * Guards the check-then-set of the two flags above, so the timer and an ad callback cannot
     * both act.
     */
    private val adLock = Any()
    private var timeoutMs = 3000L

    /**
     * Built lazily by the first startCompareLoad and reused by every later call.
     */
    private var loadRequest: ACompareLoadCenter.LoadRequest? = null

    /**
     * True once openResultIfReady has run or a light-year start was requested. It lets the
     * compare-load onAdLoaded open the result page itself.
     */
    private val requestDone = AtomicBoolean(false)

    //广告加载已结束（成功或失败）
    private val adReady = AtomicBoolean(false)

    //广告加载成功
    private val dialogReady = AtomicBoolean(false)

    /**
     * Serializes the compare-load listener with openResultIfReady, so whichever of them runs
     * second sees the flag the first one set.
     */
    private var stateLock = Any()
    internal var startTime: Long = 0L

    init {
        timerCancelled.set(false)
        callbackFired.set(false)
        startTime = 0L
        adReady.set(false)
        dialogReady.set(false)
        requestDone.set(false)
    }

    /**
     * 广告加载成功且新人红包弹窗未被关闭时，进入结果页
     */
    private fun openResultIfReady() {
        // Without a load request there is nothing to open, and requestDone stays false.
        loadRequest ?: return
        synchronized(stateLock) {
            // Opens only when the compare ad loaded successfully (onAdFailed leaves dialogReady
            // false) and the red-pocket dialog is still showing. A null controller never equals
            // false, so nothing opens after destroy.
            if (adReady.get() && dialogReady.get()
                && floatWindowController?.newUserRedPocketDialogIsDismiss() == false) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + loadRequest?.options?.toString()
                ACompareLoadCenter.getInstanceLazy().openResultPage(loadRequest!!)
            }
            // Recorded even when nothing opened, so a compare ad that loads afterwards opens the
            // page from its own callback.
            requestDone.set(true)
        }
    }

    /**
     * 开始比价加载
     * @param activity 页面
     * @param rid 加载项的key
     * @param isLightYear 为true时直接标记requestDone
     */
    private fun startCompareLoad(activity: Activity, rid: String, isLightYear: Boolean = false) {
        // Only the first call builds the request, with a single option keyed by rid carrying value
        // 1.0 and type 1.
        if (null == loadRequest) {
            loadRequest = ACompareLoadCenter.LoadRequest().apply {
                this.activity = activity
                val map = mutableMapOf<String, ACompareLoadCenter.LoadRequest.LoadOption>()
                map[rid] = ACompareLoadCenter.LoadRequest.LoadOption().apply {
                    value = 1.0
                    type = 1
                }
                options = map
            }

            loadRequest!!.listener = object: AdListenerAdapter() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    synchronized(stateLock) {
                        // If openResultIfReady already ran, this callback opens the page.
                        // Otherwise the flags set below let openResultIfReady do it later.
                        if (requestDone.get()
                            //弹窗未被关闭
                            && floatWindowController?.newUserRedPocketDialogIsDismiss() == false) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + loadRequest?.options?.toString()
                            ACompareLoadCenter.getInstanceLazy().openResultPage(loadRequest!!)
                        }

                        adReady.set(true)
                        dialogReady.set(true)
                    }
                }

                // Pairs with onAdShowed below: the dialog's open timer, paused while the ad shows,
                // resumes here.
                override fun onAdClosed() {
                    super.onAdClosed()
                    floatWindowController?.resumeNewUserRedPocketDialogOpenTimber()
                }

                override fun onAdFailed(errorCode: String?) {
                    super.onAdFailed(errorCode)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode
                    // Marks loading as finished without success, so openResultIfReady will not
                    // open the result page.
                    synchronized(stateLock) {
                        adReady.set(true)
                        dialogReady.set(false)
                    }
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    if (floatWindowController?.newUserRedPocketDialogIsDismiss() == false) {
                        floatWindowController?.pauseNewUserRedPocketDialogOpenTimber()
                    }
                }

                override fun onAdError(errorBean: IdNameEntry?) {
                    super.onAdError(errorBean)
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorBean?.name
                }
            }
        }

        // A light-year start counts as if openResultIfReady had already run, so a successful load
        // opens the page directly.
        if (isLightYear) {
            requestDone.set(true)
        }
        // Schedules on every call, including calls that reuse an existing request.
        ACompareLoadCenter.getInstanceLazy().schedule(loadRequest!!, 8000L)
    }

    /**
     * 加载并展示新用户内页广告
     * @param activity 页面
     * @param placementVariant 广告位ID
     * @param callback 广告展示结果回调
     * @param onResult 广告关闭回调
     */
    private fun loadAndShowNewUserInnerScreenAd(activity: Activity, placementVariant: String, callback: ((Boolean) -> Unit)?,
                                                onResult: (() -> Unit)?) {
        val adRequestBuilder = AdRequestBuilder()
        adRequestBuilder.setActivity(activity)
        adRequestBuilder.setPlacement(placementVariant)
        val adLoadController = AdLoadController(adRequestBuilder)
        adLoadController.setAdListener(object: AdListenerAdapter() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // If the timer already fired, its callback has shown the dialog, so this result is
                // dropped. Otherwise the timer is stopped, and NewUserInnerAdLoadedCallback
                // carries the controller and callback on once the fast ad config arrives.
                synchronized(adLock) {
                    if (!timerCancelled.get()) {
                        cancelTimer()
                        DataCenter.getInstance().getFastAdConfig(NewUserInnerAdLoadedCallback(adLoadController, this@DramaMainPresenter, callback, activity))
                    }
                    // Set even when the result was dropped; it tells a timer that fires later to
                    // skip timeoutCallback.
                    callbackFired.set(true)
                }
            }
            override fun onAdClosed() {
                super.onAdClosed()
                // In the mode 4 flow, this is what starts the compare load.
                onResult?.invoke()
            }

            override fun onAdFailed(errorCode: String?) {
                super.onAdFailed(errorCode)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode
                synchronized(adLock) {
                    if (!timerCancelled.get()) {
                        cancelTimer()
                        val endTime = System.currentTimeMillis()
                        // Delays the failure report so it lands no earlier than timeoutMs after
                        // startTime. Starting at 0 and failing at 1200 ms gives 3000 - 1200 = 1800
                        // ms of delay; failing at 3500 ms gives -500, so the callback runs at
                        // once.
                        val remainingTime = timeoutMs - (System.currentTimeMillis() - startTime)
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(
                            startTime
                        ) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(endTime) +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + remainingTime +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        if (remainingTime > 0) {
                            MainThreadRunner.postDelayed({ callback?.invoke(false) }, remainingTime)
                        } else {
                            callback?.invoke(false)
                        }
                    }
                    callbackFired.set(true)
                }
            }

            override fun onAdError(errorBean: IdNameEntry?) {
                super.onAdError(errorBean)
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorBean?.name
                // Unlike loaded and failed, this reports false without taking adLock or checking
                // or setting the timer flags.
                callback?.invoke(false)
            }
        })
        // The listener is attached before this config request, so it is in place when
        // NewUserInnerAdTimeCallback is handed the controller.
        DataCenter.getInstance().getFastAdConfig(NewUserInnerAdTimeCallback(adLoadController))
    }

    private fun startNewUserInnerScreenAdTimber(timeoutCallback: (() -> Unit)?) {
        // Reset so a fresh ad load can act until this timer fires; any earlier timer is disposed
        // first.
        timerCancelled.set(false)
        disposable?.dispose()
        DataCenter.getInstance().getFastAdConfig { adConfigInfo ->
            val timeout = (adConfigInfo?.firstAdTimeoutSec ?: 0.0)
            // A missing config or a non-positive firstAdTimeoutSec starts no timer, leaving the ad
            // callbacks free to act whenever they arrive. toLong truncates, so 2.7 seconds waits 2
            // and 0.5 waits 0.
            if (timeout > 0.0) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + timeout + ""
                disposable = Observable.timer(timeout.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // Runs on the main thread. It fires timeoutCallback only if no loaded or
                        // failed callback came first, then blocks any later ones.
                        synchronized(adLock) {
                            if (!callbackFired.get()) {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                timeoutCallback?.invoke()
                            }
                            timerCancelled.set(true)
                        }
                    })
            }
        }
    }

    //检测新用户
    private fun queryNewUserTip(callback: (Boolean) -> Unit) {
        DataCenter.getInstance().checkLotteryAndLevelWithdrawVersion(NewUserTipStatusListener(callback))
    }

    //领取奖励
    fun receiveAward(isDirectlyWithdraw : Boolean = false) {
        // Both the success and failure callbacks get the withdraw flag and this presenter.
        DataCenter.getInstance().fetchAccountInfo(ReceiveAwardCallback.ForPresenter(isDirectlyWithdraw, this),
            ReceiveAwardFailCallback(isDirectlyWithdraw, this))
    }

    fun cancelTimer() {
        // Stops a pending timeout timer but leaves timerCancelled unchanged, so ad callbacks that
        // arrive later still act.
        disposable?.dispose()
    }

    override fun resume() {

    }

    override fun pause() {

    }

    override fun destroy() {
        // Later view calls become no-ops, and the dismissal checks compare null to false, so no
        // result page opens.
        floatWindowController = null
    }

    fun requestTab(){
        // Fetches the source type first, then the operate mode, and hands both to TabPageCallback.
        DataCenter.getInstance().getDramaSourceType { sourceType ->
            OperateModeUtil.getInstance().getOperateMode(TabPageCallback(this, sourceType))
        }
    }

    //检测新人tip
    fun checkNewUserTip(){
        queryNewUserTip {
            floatWindowController?.showNewUserTip(it)
        }
    }

    fun checkPreLoadDramaA(activity: Activity){
        OperateModeUtil.getInstance().getOperateMode(CheckPreLoadDramaALambda(activity))
    }

    //看剧内页是否展示新人红包浮窗
    fun needShowFloatWindow(done: (Boolean) -> Unit){
        // Only operate mode 4 shows the floating window.
        OperateModeUtil.getInstance().getOperateMode { mode ->
            done(mode == 4)
        }
    }

    fun showNewUserRedPocketDialog(isCanFake: Boolean) {
        floatWindowController?.showNewUserRedPocketDialog(isCanFake)
    }

    fun startMainFlow(activity: Activity) {
        // Modes outside 1 to 5 start nothing.
        OperateModeUtil.getInstance().getOperateMode { mode ->
            when (mode) {
                1 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    DataCenter.getInstance().getWithdrawGuide(MainFlowSourceSwitch(this, activity))
                }

                2 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // Runs the full new-user check only when SettingsStore.isToday() is false;
                    // otherwise it shows just the tip.
                    if (!SettingsStore.isToday()) {
                        DataCenter.getInstance().checkNewUser(MainFlowNewUserCheck(this))
                    } else {
                        checkNewUserTip()
                    }
                }

                3 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    checkNewUserTip()
                }

                4 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    UserUtil.needShowNewUserRedPocket { isNewUser, _ ->
                        if (isNewUser) {
                            // Recorded before the ad load starts, since onAdFailed measures its
                            // delay from this value.
                            startTime = System.currentTimeMillis()
                            // If the load is too slow, this timer shows the dialog with false
                            // instead of the ad's result.
                            startNewUserInnerScreenAdTimber {
                                showNewUserRedPocketDialog(false)
                            }
                            // The empty placement goes into the ad request. When a result arrives,
                            // the dialog is shown with it and then openResultIfReady runs. Closing
                            // the ad starts the compare load with an empty rid and requestDone
                            // already true.
                            loadAndShowNewUserInnerScreenAd(activity, "", { result ->
                                showNewUserRedPocketDialog(result)
                                openResultIfReady()
                            }, {
                                startCompareLoad(activity, "", true)
                            })
                        } else {
                            checkNewUserTip()
                        }
                    }
                }

                5 -> {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    UserUtil.needShowNewUserRedPocket(MainFlowCallback(this, activity))
                }
            }
        }
    }

    fun checkShowFloatWindow(){
        OperateModeUtil.getInstance().getOperateMode { mode ->
            if (mode == 4) {
                // Only in mode 4 does this ask UserUtil whether to show the new-user guide.
                UserUtil.needShowNewUserGuide(CheckShowFloatWindowLambda(this))
            }
        }
    }
}
