package com.syvetor.basis.componentprovider.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.yao.guang.debugtools.model.DebugModel
import org.json.JSONObject
import unnamed.BannerConfig
import unnamed.LinkInfo
import unnamed.ReportConfig
import unnamed.ResetCallback
import unnamed.TypedResultCallback

/** The main business module as the launcher sees it: its main fragment, channel checks and activity events. */
interface IMainBusinessService : IProvider {

    fun interface FragmentCallback {
        fun onFragment(fragment: LayoutBaseFragment)
    }

    interface PermissionCallback {
        fun onPrepare()
        fun onGranted()
        fun onDenied()
    }

    fun isChannelAllowed(): Boolean
    fun isRegionAllowed(): Boolean
    fun getDebugModel(): DebugModel?
    fun requestPermissionIfNeeded(callback: PermissionCallback?)
    fun shouldSkip(packageName: String?): Boolean
    fun resetAnalytics()
    fun applyTransparentStatusBar(activity: Activity)
    fun applyFullScreen(activity: Activity)
    fun applyGroupConfig(obj: JSONObject?)
    fun initDebugTools()
    fun runWithActivity(activity: Activity, action: Runnable)
    fun onActivityIntent(activity: Activity?, intent: Intent?)
    fun getResetTask(): ResetCallback?
    fun scheduleJump(): Boolean
    fun getBannerConfig(): BannerConfig?
    fun onActivityCreated(activity: Activity?, bundle: Bundle?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onConfigUpdated(obj: JSONObject?)
    fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun getRequestCallback(): TypedResultCallback<Boolean>?
    fun onPermissionCheck(activity: Activity?, permissionAction: Runnable?, denyAction: Runnable?)
    fun openFragment(activity: Activity?, linkInfo: LinkInfo?, callback: FragmentCallback?)
    fun onStopped()
    fun onTabChanged(b: Boolean)
    fun applyComplianceConfig(obj: JSONObject?)
    fun onResume()
    fun onActivityShown(activity: Activity?)
    fun release()
    fun checkChannelGroup(): Boolean?
    fun onActivityPaused(activity: Activity?)
    fun isPreloadEnabled(): Boolean
    fun shouldRefresh(): Boolean
    fun isLoginRequired(): Boolean
    fun onInitConfig(obj: ReportConfig?)
    fun getChannelTag(): String
    fun getCachedFlag(): Boolean?
    fun isSupported(): Boolean
    fun isCacheEnabled(): Boolean
    fun createFragment(linkInfo: LinkInfo?): LayoutBaseFragment?
    fun onActivityDestroyed(activity: Activity?)
}
