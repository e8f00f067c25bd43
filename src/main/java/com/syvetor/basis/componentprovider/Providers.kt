package com.syvetor.basis.componentprovider

import android.app.Activity
import android.app.Application
import android.content.Context
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean
import org.json.JSONObject

/** The signed-in account (stored on the device). */
interface IAccountProvider {
    fun getUserId(): String
    fun getAccountId(): String
    fun getRegisterId(): String
    fun getActivityChannel(): String
    fun getAlipayUserId(): String
    fun isLogin(): Boolean
    fun refreshAccount()
    fun logout(activity: Activity?, onDone: Runnable?)
}

/** Device identifiers and the install channel. */
interface IDeviceProvider {
    fun getAndroidId(): String
    fun getDeviceId(): String
    fun getUdId(): String
    fun getVendorId(): String
    fun getOaid(): String
    fun getMdidInfo(): MdidInfoBean
    fun encodeDeviceId(deviceId: String?): String
    fun getChannel(): String
    fun appInfo(): AppInfo

    class AppInfo(private val channel: String, val versionName: String) {
        fun channel(): String = channel
    }
}

/** Config switches and app-level settings. */
interface IConfigProvider {
    fun isSwitchOn(key: String?): Boolean
    fun isCaseNumberEnabled(): Boolean
    fun isEnabled(): Boolean
    fun isPangleEnabled(): Boolean
    fun isPrivacyAgreed(): Boolean?
    fun isAdult(): Boolean
    fun getRestrictedOverride(): Boolean?
    fun getExpectedId(): Int
    fun getAppId(): String
    fun getUrlParam(): String
    fun requestConfig()
    fun requestIndexConfig(callback: (Boolean) -> Unit)
    fun initContent(context: Context, onInit: () -> Unit)
}

/** App statistics, handed to SensorsData and UMeng. */
interface IStatProvider {
    val adConfig: AdConfig
    fun openApp()
    fun reportActivation()
    fun trackEvent(eventName: String?, eventData: JSONObject?)

    class AdConfig(val appId: String)
}

/** App foreground/background and the splash rule. */
interface ILifecycleService {
    fun onAppForeground()
    fun onAppBackground()
    fun isNavigationDisabled(): Boolean
    fun getActivityName(): String
}

/** Start-up of a part of the program. */
interface IStartProvider {
    fun init(application: Application)
}

/** The ad SDK's start-up. */
interface ISdkProvider {
    fun setPreInit(application: Application, preInit: Boolean)
    fun setTestDeviceId(deviceId: String?)
    fun getSDKVersionCode(): Int
    fun getSdkVersionName(): String
}

/** Background tasks started once the app is up. */
interface ITaskProvider {
    fun startTasks()
}

/** Whether a start-up step is still pending, and who waits for its result. */
interface IStateProvider {
    fun isPending(): Boolean
    fun addResultCallback(callback: unnamed.TypedResultCallback<Boolean>)
    fun removeResultCallback(callback: unnamed.TypedResultCallback<Boolean>)
}

/** Baidu news: the channel list of the news tab and the news list of one channel. */
interface INewsProvider {
    fun loadNewsChannels(context: Context?, request: unnamed.NewsChannelRequest, callback: (List<String>) -> Unit)
    fun loadNewsFragment(
        context: Context?, contentPosId: String?, channel: String?, needRefresh: Boolean, scene: Int,
        callback: (androidx.fragment.app.Fragment, Runnable) -> Unit
    )
}
