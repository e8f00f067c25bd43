package com.syvetor.basis.componentprovider.impl

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.componentprovider.ISdkProvider
import com.syvetor.basis.componentprovider.IStartProvider
import com.syvetor.basis.componentprovider.ITaskProvider
import com.syvetor.basis.componentprovider.push.IPushService
import unnamed.AppInfoProvider
import unnamed.SdkConstants

/** Utility libraries' start-up. */
class ToolsProvider : IStartProvider {
    override fun init(application: Application) = Utils.init(application)
}

/** Background tasks started when the app is up: none is queued (the start's background loads run from AppLauncher). */
class TaskProvider : ITaskProvider {
    override fun startTasks() {
    }
}

/** Push: no push SDK is on board, so there is nothing to set up. */
class PushProvider : IStartProvider, IPushService {
    override fun init(application: Application) {
    }
}

/** The ad SDK's version, as the app's settings for the SDK give it; the SDK takes no pre-init mode or test device. */
class SdkProvider(private val application: Application) : ISdkProvider {
    override fun setPreInit(application: Application, preInit: Boolean) {
    }

    override fun setTestDeviceId(deviceId: String?) {
    }

    override fun getSDKVersionCode(): Int = SdkConstants.SDK_VERSION_CODE

    override fun getSdkVersionName(): String = AppInfoProvider(application).sdkVersion
}

/** The main business part: found at init; the app is ready once it has started. */
class MainProvider(private val mainService: MainService, private val findBusiness: () -> Any? = { null }) {
    fun init(application: Application) {
        findBusiness()
    }

    fun start() = mainService.markReady()
}
