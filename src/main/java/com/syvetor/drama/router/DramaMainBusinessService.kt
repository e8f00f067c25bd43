/*
 * Acts as the drama module's implementation of the main-business service, fetched through ARouter
 * by its route path and driven by host lifecycle callbacks. Resume and stop callbacks share a
 * main-looper handler and a background flag: onResume schedules a delayed notification-config
 * subscription and records the last-resume time, and onStopped cancels that and runs the
 * purchase-page check. That check compares the time since the last resume with a per-bucket
 * interval before it opens the in-app purchase route. scheduleJump and resetJump share the jump
 * flag and reset callback, and the intent and shown callbacks pass one string extra on as a sticky
 * EventBus event.
 */
package com.syvetor.drama.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.drama.innerbuy.DramaInnerBuyActivity
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.permission.DramaCheckPermissionActivity
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.yao.guang.debugtools.model.DebugModel

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.AppChannelChecker
import unnamed.AppContextProvider
import unnamed.AppConfigConstants
import unnamed.AppSettings
import unnamed.BannerConfig
import unnamed.ChannelHelper
import unnamed.ComplianceReporter
import unnamed.DailyUsage
import unnamed.DebugToolsLauncher
import unnamed.DramaAnalytics
import unnamed.DramaTaskEventReceiver
import unnamed.LinkInfo
import unnamed.MainThreadRunner
import com.syvetor.basis.componentprovider.main.IMainBusinessService.PermissionCallback
import unnamed.ReportConfig
import unnamed.ResetCallback
import unnamed.TypedResultCallback
import unnamed.SettingsStore
import unnamed.StringDecoder
import unnamed.DateUtil
import unnamed.WindowHelper

/**
 * Registers this class under this path so ARouter can return it to callers that look the service
 * up by route.
 */
@Route(path = "/main_business/service/main")
class DramaMainBusinessService : SensorMainBusinessService(), IMainBusinessService {
    /**
     * Guards onActivityShown so the pending argument is posted only once per onActivityIntent;
     * onActivityIntent clears it again.
     */
    private var eventPosted = false
    /**
     * Extra read in onActivityIntent and sent by postPendingArgument; stays null when there is no
     * activity, intent or extra.
     */
    private var pendingArgument: String? = null

    /**
     * Main-looper handler used only for the delayed notification check, so onStopped can cancel it
     * with removeCallbacksAndMessages(null) without touching other posts.
     */
    private val handler: Handler  by lazy{ Handler(Looper.getMainLooper()) }

    /**
     * True between onStopped and the next onResume; checkNotificationAfterDelay reads it to skip
     * work once the app has left the foreground.
     */
    private var isBackgrounded: Boolean = false
    /**
     * Set by scheduleJump and cleared by resetJump; while true, tryJumpToInnerBuy returns at once,
     * so the purchase page can't open during a scheduled jump.
     */
    private var jumpScheduled: Boolean = false

    /**
     * Created at most once per jump cycle by scheduleJump and handed out by getResetTask;
     * resetJump nulls it so the next scheduleJump builds a new one.
     */
    private var resetTask: ResetCallback? =null

    /**
     * Clears both jump fields before the purchase check, because tryJumpToInnerBuy bails out while
     * jumpScheduled is still true.
     */
    private fun resetJump() {
        jumpScheduled = false
        resetTask = null
        tryJumpToInnerBuy()
    }

    /**
     * Runs 5000 ms after onResume; the background check stops a late callback from subscribing
     * after the user has left.
     */
    private fun checkNotificationAfterDelay() {
        if (!isBackgrounded) {
            DramaNotificationManagement.getInstance().subscribeRemoteConfig()
        }
    }

    /**
     * Passing 0, 0 to withTransition suppresses the enter and exit animations; scheduleJump calls
     * this 100 ms after it sets its flags.
     */
    private fun navigateWithoutTransition() {
        ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withTransition(0, 0)
            .navigation()
    }

    /**
     * Posts sticky, so a subscriber that registers after this call still gets the argument;
     * nothing is posted when the extra was absent.
     */
    private fun postPendingArgument() {
        val argument = pendingArgument
        if (argument != null) {
            EventBus.getDefault().postSticky(DramaTaskEventReceiver(argument))
        }
    }

    /**
     * Each gate must pass in turn: no jump scheduled, the settings flag on, the user a member, the
     * group check matching, and the delayed refresh reporting failure. The callbacks run wherever
     * DataCenter invokes them, so the final navigation is moved to the main thread.
     */
    private fun tryJumpToInnerBuy() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (jumpScheduled) return
        if (AppSettings.getInstance().isFlagEnabledDefaultFalse()) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            DataCenter.getInstance().isMemberUser { isMember ->
                if (isMember) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    if (UserGroupTestManager.getInstance().checkGroupMatch()) {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataCenter.getInstance().refreshWithDelay { success ->
                            if (!success) {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                val store = SettingsStore
                                val timestamp = store.getLastTimestamp()
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                val lastCheckText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + DateUtil.formatMillis(timestamp)
                                val groupIndex = UserGroupTestManager.getInstance().getBucket()
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                val groupIndexText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + groupIndex
                                val now = System.currentTimeMillis()
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                val nowText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + DateUtil.formatMillis(now)
                                // the group index is an interval in minutes since the last recorded time
                                if (now - timestamp >= (groupIndex * 60 * 1000).toLong()) {
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    DataCenter.getInstance().getMemberGoodsConfigs {
                                        MainThreadRunner.post {
                                            // Skips navigation when the purchase activity is
                                            // already in the stack, so repeated stops don't stack
                                            // duplicate pages.
                                            if (!ActivityUtils.isActivityExistsInStack(DramaInnerBuyActivity::class.java)) {
                                                val stack = ActivityUtils.getActivityList()
                                                // open from the activity below the top one when there is one
                                                val current = if (stack.isNotEmpty()) {
                                                    // With three activities this picks index 1; with one
                                                    // it picks index 0; an empty stack gives null for
                                                    // navigation.
                                                    if (stack.size > 1) stack.get(stack.size - 2) else stack.get(0)
                                                } else null
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                                    .navigation(current)
                                            }
                                        }
                                    }
                                }
                            } else {
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            }
                        }
                    } else {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * True only when both the restricted-environment check and the config value match; either
     * failing gives false.
     */
    override fun isChannelAllowed(): Boolean {
        return AppChannelChecker.isRestrictedEnvironment(AppContextProvider.getApplication()) &&
                AppConfigConstants.appConfig44 == StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Returns true only when the channel equals one of the five listed values; any other channel,
     * including an unmatched one, gives false.
     */
    override fun isRegionAllowed(): Boolean {
        val tag = ChannelHelper.getChannel(AppContextProvider.getApplication())
        return when {
            tag == StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            tag == StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            tag == StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            tag == StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            tag == StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> true
            else -> false
        }
    }

    companion object {
        private val TAG: String =StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun getDebugModel(): DebugModel? {
        return DramaDebug.createDebugModel()
    }

    /**
     * A null callback is allowed: the permission request still runs, but nobody is told. onPrepare
     * fires before the request starts; without a needed request, onGranted fires synchronously.
     */
    override fun requestPermissionIfNeeded(callback: PermissionCallback?) {
        if (DramaCheckPermissionActivity.needRequestPermission(AppContextProvider.getApplication())) {
            if (callback != null) {
                callback.onPrepare()
            }
            DramaCheckPermissionActivity.requestPermission(PermissionRequestCallback(callback))
        } else {
            if (callback != null) {
                callback.onGranted()
            }
        }
    }

    /**
     * packageName is ignored; the result is just the inverse of the settings check, so it is the
     * same for every package.
     */
    override fun shouldSkip(packageName: String?): Boolean {
        return !AppSettings.getInstance().isEnabledAndNotBlocked()
    }

    override fun resetAnalytics() {
        DramaAnalytics.reset()
    }

    /**
     * Makes the status bar visible first, then transparent.
     */
    override fun applyTransparentStatusBar(activity: Activity) {
        BarUtils.setStatusBarVisibility(activity, true)
        BarUtils.transparentStatusBar(activity)
    }

    /**
     * Hides the status bar after the compat full-screen call and sets the navigation bar to the
     * module's white color resource.
     */
    override fun applyFullScreen(activity: Activity) {
        WindowHelper.setFullScreenCompat(activity)
        BarUtils.setStatusBarVisibility(activity, false)
        BarUtils.setNavBarColor(activity, ContextCompat.getColor(activity, R.color.color_ffffff))
    }

    /**
     * Each bucket field takes its key from the nested object, with an empty string for a missing
     * key. A null argument or a missing nested object leaves every field unchanged.
     */
    override fun applyGroupConfig(obj: JSONObject?) {
        if (obj != null) {
            val cfg = obj.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (cfg != null) {
                UserGroupTestManager.getInstance().userBucket = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                UserGroupTestManager.getInstance().channelBucket = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                UserGroupTestManager.getInstance().sessionBucket = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                UserGroupTestManager.getInstance().versionBucket = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                UserGroupTestManager.getInstance().deviceModel = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                UserGroupTestManager.getInstance().cacheOsVersion = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                UserGroupTestManager.getInstance().packageBucket = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                UserGroupTestManager.getInstance().tokenBucket = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                UserGroupTestManager.getInstance().uaBucket = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                UserGroupTestManager.getInstance().deviceBucket = cfg.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
            }
        }
    }

    /**
     * The builder must be built before start is called on the launcher.
     */
    override fun initDebugTools() {
        val appCtx = AppContextProvider.getApplication()
        DebugToolsLauncher.Builder(appCtx)
            .setTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .build()
        DebugToolsLauncher.start()
    }

    /**
     * Runs the action right away on the caller's thread; the activity argument is not used.
     */
    override fun runWithActivity(activity: Activity, action: Runnable) {
        action.run()
    }

    /**
     * Reads the extra from the activity's own intent rather than the intent argument, and resets
     * eventPosted so the next onActivityShown posts the new value.
     */
    override fun onActivityIntent(activity: Activity?, intent: Intent?) {
        eventPosted = false
        pendingArgument = activity?.intent?.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun getResetTask(): ResetCallback? {
        return resetTask

    }

    /**
     * Reuses an existing reset callback and always returns true. jumpScheduled is set at once,
     * ahead of the 100 ms delayed navigation, so a purchase check running in between is blocked.
     */
    override fun scheduleJump(): Boolean {
        if (resetTask == null) {
            resetTask = ResetCallback { resetJump() }
        }
        MainThreadRunner.postDelayed({ navigateWithoutTransition() }, 100)
        jumpScheduled = true
        return true
    }

    /**
     * Fixed stub answers with no state behind them: no banner config, and the lifecycle and config
     * hooks below that have empty bodies do nothing.
     */
    override fun getBannerConfig(): BannerConfig? {
        return null
    }

    override fun init(context: Context?) {

    }

    override fun onActivityCreated(activity: Activity?, bundle: Bundle?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onConfigUpdated(obj: JSONObject?) {

    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun getRequestCallback(): TypedResultCallback<Boolean>? {
        return null
    }

    override fun onPermissionCheck(
        activity: Activity?,
        permissionAction: Runnable?,
        denyAction: Runnable?
    ) {

    }

    /**
     * When the settings check passes, the fixed route is opened regardless of linkInfo. Otherwise
     * a URL containing either marker goes to a fixed route with the URL as a string extra, and any
     * other URL is routed as a parsed Uri. The callback fires only when navigation returns a
     * LayoutBaseFragment; a null linkInfo or URL does nothing.
     */
    override fun openFragment(activity: Activity?, linkInfo: LinkInfo?, callback: IMainBusinessService.FragmentCallback?) {
        if (AppSettings.getInstance().isEnabledAndNotBlocked()) {
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).navigation()
                ?.let {
                    if (it is LayoutBaseFragment && callback != null) {
                        callback.onFragment(it)
                    }
                }
        } else if (linkInfo != null) {
            var url = linkInfo.url
            if (url != null) {
                if(url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))||url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)
                        .navigation()
                        ?.let {
                            if (it is LayoutBaseFragment && callback != null) {
                                callback.onFragment(it)
                            }
                        }

                }else{
                    ARouter.getInstance().build(Uri.parse(url)).navigation()
                        ?.let {
                            if (it is LayoutBaseFragment && callback != null) {
                                callback.onFragment(it)
                            }
                        }
                }
            }

        }
    }

    /**
     * The flag is set before the handler is cleared so a callback that still runs sees the app as
     * backgrounded. Clearing cancels the pending notification check, and the purchase check then
     * runs on every stop.
     */
    override fun onStopped() {
        isBackgrounded = true
        handler.removeCallbacksAndMessages(null)
        tryJumpToInnerBuy()



    }

    override fun onTabChanged(b: Boolean) {

    }

    /**
     * A missing availability key defaults to true. Exactly one of three reports is sent: two cover
     * the enabled setting with the group available or not, and one covers the disabled setting. A
     * null object or missing group sends nothing.
     */
    override fun applyComplianceConfig(obj: JSONObject?) {
        if (obj != null) {
            val groupObj = obj.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (groupObj != null) {
                UserGroupTestManager.getInstance().setAvailable(groupObj.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true))
                if (AppSettings.getInstance().isEnabledAndNotBlocked()) {
                    if (UserGroupTestManager.getInstance().isAvailable()) {
                        ComplianceReporter.report(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    } else {
                        ComplianceReporter.report(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    ComplianceReporter.report(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

    /**
     * Clearing before posting keeps at most one notification check pending across repeated
     * resumes. The timestamp is saved on every resume, whatever the flag, and is what
     * tryJumpToInnerBuy measures its interval from.
     */
    override fun onResume() {
        super.onResume()
        isBackgrounded = false
        if (AppSettings.getInstance().isFlagEnabledDefaultFalse()) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ checkNotificationAfterDelay() }, 5000)
        }
        val now = System.currentTimeMillis()
        val nowText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + DateUtil.formatMillis(now)
        SettingsStore.setLastTimestamp(now)
    }

    /**
     * The post runs postPendingArgument on a later main-loop turn, but eventPosted is set at once,
     * so further calls before the next onActivityIntent post nothing.
     */
    override fun onActivityShown(activity: Activity?) {
        if (!eventPosted) {
            Handler(Looper.getMainLooper()).post { postPendingArgument() }
            eventPosted = true
        }
    }

    override fun release() {

    }

    /**
     * Returns true only for the listed config and group combinations and null otherwise, never
     * false, so callers can tell no decision from a negative one. Under 275, the third value
     * accepts group B or group A.
     */
    override fun checkChannelGroup(): Boolean? {
        when (AppConfigConstants.appConfig10) {
            274 -> {
                if (AppConfigConstants.appConfig44 == StringDecoder.decode(byteArrayOf(), byteArrayOf()) && AppChannelChecker.isTagInGroupB(AppContextProvider.getApplication())) {
                    return true
                }
            }

            275 -> {
                when (AppConfigConstants.appConfig44) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        if (AppChannelChecker.isTagInGroupB(AppContextProvider.getApplication())) {
                            return true
                        }
                    }

                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        if (AppChannelChecker.isTagInGroupB(AppContextProvider.getApplication())) {
                            return true
                        }
                        if (AppChannelChecker.isTagInGroupA(AppContextProvider.getApplication())) {
                            return true
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Usage is loaded before today's use is recorded. On the first pause ever, the load gives null
     * and the user stays new; once a saved record with a positive count exists, the new-user flag
     * is cleared.
     */
    override fun onActivityPaused(activity: Activity?) {
        if (AppSettings.getInstance().isEnabledAndNotBlocked()) {
            DramaNotificationManagement.getInstance().setupNotification()
        }
        val store = SettingsStore
        val usage: DailyUsage? = store.loadDailyUsage()
        if (usage != null && usage.totalCount > 0) {
            UserUtil.setNewUser(false)
        }
        store.recordDailyUsage()
    }

    /**
     * Fixed feature switches: preload, refresh and login all report false here, while isSupported
     * further down reports true.
     */
    override fun isPreloadEnabled(): Boolean {
        return false
    }

    override fun shouldRefresh(): Boolean {
        return false;
    }

    override fun isLoginRequired(): Boolean {
        return false;
    }

    override fun onInitConfig(obj: ReportConfig?) {

    }

    /**
     * Returns the second value only when the config value matches the first, and an empty string
     * otherwise.
     */
    override fun getChannelTag(): String {
        if (AppConfigConstants.appConfig44 == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf());
        }
        return ""
    }

    /**
     * Like the banner config and request callback above, this returns null, and createFragment
     * below does too, so callers must handle null.
     */
    override fun getCachedFlag(): Boolean? {
        return null
    }

    override fun isSupported(): Boolean {
        return true
    }

    override fun isCacheEnabled(): Boolean {
       return false
    }

    override fun createFragment(linkInfo: LinkInfo?): LayoutBaseFragment? {
       return null
    }

    override fun onActivityDestroyed(activity: Activity?) {

    }


}
