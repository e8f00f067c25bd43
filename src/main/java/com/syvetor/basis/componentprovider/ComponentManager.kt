package com.syvetor.basis.componentprovider

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.impl.AccountProvider
import com.syvetor.basis.componentprovider.impl.AccountService
import com.syvetor.basis.componentprovider.impl.AdProvider
import com.syvetor.basis.componentprovider.impl.KsDramaProvider
import com.syvetor.basis.componentprovider.impl.SdkStarter
import com.syvetor.basis.componentprovider.impl.ConfigProvider
import com.syvetor.basis.componentprovider.impl.DeviceProvider
import com.syvetor.basis.componentprovider.impl.InnerBuyService
import com.syvetor.basis.componentprovider.impl.LifecycleService
import com.syvetor.basis.componentprovider.impl.MainProvider
import com.syvetor.basis.componentprovider.impl.MainService
import com.syvetor.basis.componentprovider.impl.NewsProvider
import com.syvetor.basis.componentprovider.impl.PushProvider
import com.syvetor.basis.componentprovider.impl.SdkProvider
import com.syvetor.basis.componentprovider.impl.StatProvider
import com.syvetor.basis.componentprovider.impl.StateProvider
import com.syvetor.basis.componentprovider.impl.SyhService
import com.syvetor.basis.componentprovider.impl.TaskProvider
import com.syvetor.basis.componentprovider.impl.ToolsProvider
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.IMainService
import com.syvetor.basis.componentprovider.push.IPushService
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService
import com.syvetor.basis.componentprovider.syh.ISyhService
import unnamed.ApplicationHolder

/** The program's service locator: one object per service, made on first use or by [init] at start. */
class ComponentManager private constructor(private val app: Application) {

    companion object {
        @Volatile
        private var current: ComponentManager? = null

        /** The running application (the locator belongs to it), as the program's Application hands it over. */
        private fun currentApp(): Application = ApplicationHolder.getInstance().context

        fun getInstance(): ComponentManager {
            val app = currentApp()
            current?.let { if (it.app === app) return it }
            return synchronized(this) {
                current?.takeIf { it.app === app } ?: ComponentManager(app).also { current = it }
            }
        }

        @get:JvmName("instance")
        val instance: ComponentManager
            get() = getInstance()

        fun getProvider(): ComponentManager = getInstance()

        fun getComponentProvider(): ComponentManager = getInstance()

        fun userInfoProvider(): IUserProvider = getInstance().getUserProvider()
    }

    /** A service registered with @Route, found through ARouter by its type. */
    private fun <T> find(type: Class<T>): T? = runCatching { ARouter.getInstance().navigation(type) }.getOrNull()

    private val main by lazy { MainService() }
    private val account by lazy { AccountProvider(app, main) }
    private val device by lazy { DeviceProvider(app) }
    private val config by lazy { ConfigProvider(app, main) { business } }
    private val stat by lazy { StatProvider(app) }
    private val lifecycle by lazy { LifecycleService() }
    private val syhCache by lazy { SyhService() }
    private val tools by lazy { ToolsProvider() }
    private val tasks by lazy { TaskProvider() }
    private val push by lazy { PushProvider() }
    private val sdk by lazy { SdkProvider(app) }
    private val business by lazy { find(IMainBusinessService::class.java) }
    private val mainStarter by lazy { MainProvider(main) { business } }
    private val state by lazy { StateProvider() }
    private val innerBuy by lazy { InnerBuyService(main) }
    private val news by lazy { NewsProvider { config.getAppId() } }
    private val sdkStarter by lazy { SdkStarter(sdk) }
    private val accountSvc by lazy { AccountService(account) }
    private val ads by lazy { AdProvider() }
    private val ksPlayer by lazy { KsDramaProvider { dramaKSService } }

    /** Makes every service now (start-up). */
    fun init() {
        listOf(main, account, device, config, stat, lifecycle, syhCache, tools, tasks, push, sdk, mainStarter, state, innerBuy, business, sdkStarter, accountSvc, ads, ksPlayer)
    }

    fun getComponentProvider(): ComponentManager = this

    // account
    fun getAccountProvider(): IAccountService = accountSvc
    fun getAccountService(): IAccountService = accountSvc
    fun getLoginProvider(): IAccountService = accountSvc

    // user
    fun getUserProvider(): IUserProvider = accountSvc
    fun getUserService(): IUserProvider = accountSvc

    // ads
    fun getAdProvider(): IAdProvider = ads

    // device ids
    fun getOaidProvider(): IDeviceProvider = device
    fun getOaidService(): IDeviceProvider = device
    fun getUdIdProvider(): IDeviceProvider = device
    fun getClientInfoService(): IDeviceProvider = device
    fun getBasisProvider(): IDeviceProvider = device
    fun basisProvider(): IDeviceProvider = device

    // config
    fun getConfigProvider(): IConfigProvider = config
    fun getAppConfig(): IConfigProvider = config
    fun getAppComponent(): IConfigProvider = config
    fun getUserConfig(): IConfigProvider = config
    fun getPrivacyComponent(): IConfigProvider = config
    fun getContentProvider(): IConfigProvider = config

    // statistics
    fun getStatProvider(): IStatProvider = stat
    fun getStatisticsProvider(): IStatProvider = stat
    val statisticService: IStatProvider
        get() = stat

    // threads
    fun getMainService(): IMainService = main
    @get:JvmName("mainService")
    val mainService: IMainService
        get() = main
    val managerService: IMainService
        get() = main
    val component: IMainService
        get() = main
    val threadProvider: IMainService
        get() = main
    fun componentLifeCoordinator(): IMainService = main

    // app lifecycle
    fun getLifecycleService(): ILifecycleService = lifecycle
    fun getAppService(): ILifecycleService = lifecycle

    // ad caches
    fun getSyh(): ISyhService = syhCache
    val syhService: ISyhService
        get() = syhCache

    // main business part (its debug menu model)
    fun getDebugProvider(): IMainBusinessService? = business

    // purchases and start-up state
    fun getInnerBuyService(): ISyhInnerBuyService = innerBuy
    fun getStateProvider(): IStateProvider = state
    fun getNewsProvider(): INewsProvider = news

    // start-up
    fun getToolsProvider(): IStartProvider = tools
    fun getTaskProvider(): ITaskProvider = tasks
    fun getPushProvider(): IStartProvider = push
    fun getPushService(): IPushService = push
    fun getSdkProvider(): ISdkStarter = sdkStarter
    fun getMainProvider(): MainProvider = mainStarter

    // content SDKs (drama lists, drama detail, news and draw widgets)
    private val thirdGGSdk by lazy {
        find(com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService::class.java)
    }
    fun getDramaComponent(): com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService.DramaService =
        thirdGGSdk as com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService.DramaService
    fun getDramaProvider(): com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService.DrawService =
        thirdGGSdk as com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService.DrawService
    fun getDramaModule(): com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService.DramaService = getDramaComponent()
    fun getKsDramaProvider(): IKsDramaProvider = ksPlayer
    val dramaKSService: com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService.DramaKSService
        get() = thirdGGSdk as com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService.DramaKSService

    /** The kind of content the content SDK is asked for (dramas). */
    val contentType: Int
        get() = 1

    /** Asks the content SDK again for the content of [channelId]. */
    fun startRequestService(type: Int, channelId: Int) {
        thirdGGSdk?.preloadAd(app, channelId.toLong())
    }
}
