package com.syvetor.basis.componentprovider.impl

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.syvetor.basis.componentprovider.ISdkProvider
import com.syvetor.basis.componentprovider.IStartProvider
import com.syvetor.basis.componentprovider.ITaskProvider
import com.syvetor.basis.componentprovider.push.IPushService

/** Utility libraries' start-up. */
class ToolsProvider : IStartProvider {
    override fun init(application: Application) = Utils.init(application)
}

/** Background tasks, run once on the pool when the app is up. */
class TaskProvider(private val mainService: MainService) : ITaskProvider {
    private val tasks = ArrayList<Runnable>()
    private var started = false

    @Synchronized
    fun addTask(task: Runnable) {
        if (started) mainService.execute(task) else tasks.add(task)
    }

    @Synchronized
    override fun startTasks() {
        if (started) return
        started = true
        tasks.forEach { mainService.execute(it) }
        tasks.clear()
    }
}

/** Push: no push SDK is on board, so the channel is only marked as set up. */
class PushProvider : IStartProvider, IPushService {
    var initialized = false
        private set

    override fun init(application: Application) {
        initialized = true
    }
}

/** The ad SDK's start-up state. */
class SdkProvider : ISdkProvider {
    var preInit = false
        private set
    var testDeviceId: String? = null
        private set

    override fun setPreInit(application: Application, preInit: Boolean) {
        this.preInit = preInit
    }

    override fun setTestDeviceId(deviceId: String?) {
        testDeviceId = deviceId
    }

    override fun getSDKVersionCode(): Int = 0

    override fun getSdkVersionName(): String = ""
}

/** The main business part: found at init; the app is ready once it has started. */
class MainProvider(private val mainService: MainService, private val findBusiness: () -> Any? = { null }) {
    fun init(application: Application) {
        findBusiness()
    }

    fun start() = mainService.markReady()
}
