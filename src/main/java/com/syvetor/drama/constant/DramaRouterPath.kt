/*
 * Builds page address strings and opens those pages, mostly through ARouter, by passing the
 * address as a string extra along with boolean extras. Hosts and path prefixes are picked by
 * device and debug checks and, like most properties, are fixed once when the object initializes;
 * componentUrl and the alias getters are recomputed on each read. Navigation waits on asynchronous
 * callbacks: OperateModeUtil's mode chooses between paths. In the withdrawal flow, DataCenter's
 * user mode, flags, withdraw info and balance then decide between a routed page and
 * DramaCommonWebView opened with a one-boolean JSON object.
 */
package com.syvetor.drama.constant

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.web.DramaCommonWebView
import org.json.JSONObject
import unnamed.AppConfigConstants
import unnamed.DebugConfig
import unnamed.DecimalMath
import unnamed.DeviceParamsBuilder
import unnamed.EventTracker2
import unnamed.StringDecryptor

object DramaRouterPath {
    @JvmField
    val instance: DramaRouterPath = this

    /** Pages that may ask the main page for its tab mask (TabMaskEvent.tag). */
    val WITHDRAWAL_ACTIVITY_PATH: String get() = withdrawPath
    val HOME_FRAGMENT_PATH: String get() = homePath

    /** The welfare page whose opening is tracked (see CheckSensorsTrackCallback). */
    val sensorsPath: String get() = taskPath

    /**
     * defaultHost and alternateHost are resolved once at object initialization, and selectHost
     * chooses between them.
     */
    val defaultHost = StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val alternateHost = StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * rootPath calls selectHost during initialization, so it must stay below defaultHost and
     * alternateHost; moved above them, selectHost would read hosts that are not yet set. The
     * device check runs only once, so later changes to isTypeOneC do not update it.
     */
    val rootPath =selectHost() + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * Returns alternateHost when isTypeOneC is true, otherwise defaultHost.
     */
    private fun selectHost(): String = if (DeviceParamsBuilder.isTypeOneC()) alternateHost else defaultHost

    /**
     * This is a getter, so getUrlParam is read again on every access. The result is rootPath, a
     * segment, appConfig44, another segment, then the current URL parameters, in that order.
     */
    val componentUrl: String get() =
        rootPath + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + AppConfigConstants.appConfig44 +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                ComponentManager.getInstance().getAppComponent().getUrlParam()


    /**
     * mainPath and guidePath use the same host and appConfig44 and differ only in their middle
     * segment. Both are fixed at initialization without URL parameters, which the open methods
     * append later.
     */
    val mainPath = selectHost() + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + AppConfigConstants.appConfig44

    val guidePath = selectHost() + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    ) + AppConfigConstants.appConfig44

    /**
     * loginPath through webPath all start with the prefix getSuffixOrDefault gives for the debug
     * flag, evaluated once per property at initialization.
     */
    val loginPath = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val rewardPath = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val taskPath = DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )

    val bindPath =DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val homePath =DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val entryPath =DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val withdrawPath =DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val detailPath =DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )
    val webPath =DeviceParamsBuilder.getSuffixOrDefault(DebugConfig.isDebug()) + StringDecryptor.decrypt(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * The URL parameters are fetched at call time and appended after mainPath and a segment. Two
     * boolean extras, false and then true, go with the address string.
     */
    fun openMainPage() {
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), mainPath +
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + ComponentManager.getInstance().getAppComponent().getUrlParam()
            )
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
            .navigation()
    }

    /**
     * Same shape as openMainPage, but starting from guidePath.
     */
    fun openGuidePage(){
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), guidePath +
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + ComponentManager.getInstance().getAppComponent().getUrlParam()
            )
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
            .navigation()
    }

    /**
     * This does not navigate. It hands one path to callback when getOperateMode answers: mode 4
     * gives taskPath, mode 5 gives loginPath, and any other value, such as 0 or 7, gives
     * rewardPath.
     */
    fun openFuLiPage(callback:((String) -> Unit)){
        OperateModeUtil.getInstance().getOperateMode { mode ->
            when(mode){
                4 -> {
                    callback(taskPath)
                }
                5 -> {
                    callback(loginPath)
                }
                else -> {
                    callback(rewardPath)
                }
            }
        }

    }

    /**
     * With showGuide false, the lottery-flag branch opens the web view with null and skips the
     * balance lookups.
     */
    fun openWithDrawPage(activity: Activity?) {
        jumpToWithDrawShowGuide(activity, false)
    }

    /**
     * The route depends on the operate mode. Mode 5 always goes to the login page, and activity
     * and showGuide are ignored there. Any other mode goes through DataCenter's user-mode id.
     */
    fun jumpToWithDrawShowGuide(activity: Activity?, showGuide: Boolean) {
        OperateModeUtil.getInstance().getOperateMode { mode ->
            when (mode) {
                5 -> {
                    // The activity state is tracked before routing, and only in this branch.
                    EventTracker2.trackActivityState()
                    ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        .withString(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            loginPath +
                                    StringDecryptor.decrypt(
                                        byteArrayOf(),
                                        byteArrayOf()
                                    )
                        )
                        .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
                        .navigation()
                }
                else -> {
                    // A null id routes to entryPath. A non-null id is first checked with
                    // containsText and then with hasLotteryFlag.
                    DataCenter.getInstance().userMode { dramaId ->
                        if (dramaId != null) {
                            // containsText wins: an id matching both checks goes to withdrawPath.
                            // An id matching neither check opens nothing.
                            if (DataCenter.getInstance().containsText(dramaId)) {
                                ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    .withString(
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                        withdrawPath
                                    )
                                    .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
                                    .navigation()
                            } else if (DataCenter.getInstance().hasLotteryFlag(dramaId)) {
                                // The web-view branch needs a non-null activity; with null,
                                // nothing opens and no callback fires.
                                if (activity != null) {
                                    if (showGuide) {
                                        // When the withdraw info is null, the web view opens with
                                        // the flag set to false and no balance is fetched.
                                        DataCenter.getInstance().currentBalanceCouldWithDrawInfo {withdrawInfo->
                                            if(null == withdrawInfo){
                                                //可提现金额为空
                                                val jsonObject = JSONObject()
                                                jsonObject.put(
                                                    StringDecryptor.decrypt(
                                                        byteArrayOf(),
                                                        byteArrayOf()
                                                    ), false
                                                )
                                                DramaCommonWebView.instance.open(activity, jsonObject)
                                            }else{
                                                // The balance is fetched only when withdraw info
                                                // exists. The flag is false when
                                                // DecimalMath.isGreater reports withdrawInfo.amount
                                                // above showBalance, and true otherwise. Each branch
                                                // builds its own JSONObject with that single boolean
                                                // entry.
                                                DataCenter.getInstance().getBalanceInfo {currentBalanceInfo ->

                                                    if (DecimalMath.isGreater(withdrawInfo.amount,currentBalanceInfo.showBalance)) {
                                                        val jsonObject = JSONObject()
                                                        jsonObject.put(
                                                            StringDecryptor.decrypt(
                                                                byteArrayOf(),
                                                                byteArrayOf()
                                                            ), false
                                                        )
                                                        DramaCommonWebView.instance.open(activity, jsonObject)
                                                    } else {
                                                        val jsonObject = JSONObject()
                                                        jsonObject.put(
                                                            StringDecryptor.decrypt(
                                                                byteArrayOf(),
                                                                byteArrayOf()
                                                            ), true
                                                        )
                                                        DramaCommonWebView.instance.open(activity, jsonObject)

                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Without the guide, the web view gets a null argument
                                        // instead of a JSON object.
                                        DramaCommonWebView.instance.open(activity, null)
                                    }
                                }
                            }

                        } else {
                            // A null user-mode id sends the user to entryPath instead.
                            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                .withString(
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                    entryPath
                                )
                                .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
                                .navigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty treats "" as empty, so openDetail("") routes to detailPath alone.
     * openDetail("42") routes to detailPath, a separator segment, then 42.
     */
    fun openDetail(bookId : String){
        val info = if (!TextUtils.isEmpty(bookId)) detailPath + StringDecryptor.decrypt(
            byteArrayOf(), byteArrayOf()
        ) + bookId else detailPath
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),info)
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),true)
            .navigation()
    }

    /** The web page of a commodity, as [openDetail] builds a detail page. */
    fun buildWebPath(commodityId: Any?): String = webPath + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + commodityId

    /** The customer-service page: the component page of this app. */
    fun customerServicePath(): String = componentUrl

    /**
     * Unlike the other openers, this adds no extras and passes null as the second argument to
     * RouterUtil.navigateToPage.
     */
    fun navigateTo(path: String) {
        unnamed.RouterUtil.navigateToPage(path, null)
    }
}
