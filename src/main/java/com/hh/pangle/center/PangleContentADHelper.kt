/*
 * Singleton that holds the content requests (drama lists, drama detail widgets, draw-video widgets
 * and news tab fragments) until DPSdk is ready. Each gated public call goes through initOrRun. If
 * sdkReady is already set, the call runs at once. Otherwise initialization starts, and when the
 * action cannot run yet, the same public call is posted again on the main thread after 200 ms. The
 * initializing flag makes concurrent callers back off instead of starting DPSdk twice. The KS
 * methods skip this gate and call dramaKsLoader directly.
 */
package com.hh.pangle.center

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.hh.pangle.loader.DramaKSLoader
import com.hh.pangle.loader.DramaLoader
import com.yao.guang.content.base.model.ContentConfig
import com.yao.guang.content.base.model.ContentConfigPlatform
import kotlin.LazyThreadSafetyMode
import unnamed.ActivityDurationTracker
import unnamed.AdViewParams
import unnamed.AppContextProvider
import unnamed.DebugConfig
import unnamed.AppSettings
import unnamed.DpNewsFactory
import unnamed.DpWidgetItem
import unnamed.DramaInfo
import unnamed.DrawLoader
import unnamed.DrawWidgetData
import unnamed.MainThreadRunner
import unnamed.StringDecoder
import unnamed.TubeInfo

class PangleContentADHelper private constructor() {

    /**
     * Set only inside the DPSdk.start callback, to whatever that callback reports, so a failed
     * start leaves it false and later calls try to initialize again.
     */
    private var sdkReady = false
    /**
     * True from the start of initSdk until the start callback finishes or an exception is caught.
     * While it is true, initSdk only signals "not ready", so the caller retries 200 ms later.
     */
    private var initializing = false

    private val newsLoader = DpNewsFactory()
    private val drawLoader = DrawLoader()
    private val dramaLoader = DramaLoader()
    private val dramaKsLoader = DramaKSLoader()
    /**
     * Keeps the activity lifecycle tracker from being registered more than once, even when initSdk
     * runs again after a failed start.
     */
    private var firstRun = true

    companion object {

        /**
         * The lock means the helper is built once, on the first getInstance call. The JvmName
         * keeps the generated private getter from clashing with getInstance() in the JVM
         * signature.
         */
        @get:JvmName("lazyInstance") private val instance: PangleContentADHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PangleContentADHelper()
        }

        fun getInstance(): PangleContentADHelper = instance
    }

    // SDK 已就绪时直接执行 action，否则先初始化，未就绪时回调 onInitDone
    private fun initOrRun(context: Context, action: () -> Unit, onInitDone: () -> Unit) {
        if (sdkReady) { action(); return }

        // When this is false, DPSdk is not started here. Content init is handed to the provider,
        // and onInitDone fires at once, so gated callers poll every 200 ms until the provider's
        // completion callback sets sdkReady.
        val needInitPangle = ComponentManager
            .getInstance()
            .getContentProvider()
            .isPangleEnabled()
            
        if (needInitPangle) {
            initSdk(context, action, onInitDone) // 包含“正在初始化”短路
        } else {
            initPangleContent(context)
            onInitDone()
        }
    }

    /**
     * For a single call, onInitialized runs only when start succeeds. onInitDone runs instead in
     * the busy, failed-start and exception cases. Both are nullable so that initPangleContent can
     * start the SDK without a follow-up action.
     */
    private fun initSdk(context: Context, onInitialized: (() -> Unit)?, onInitDone: (() -> Unit)?) {
        if (initializing) { onInitDone?.invoke(); return }
        try {
            initializing = true
            val builder = DPSdkConfig.Builder()
                .debug(DebugConfig.isDebug())
            StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
            StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
            // Picks the config name. If settings are enabled and not blocked, the switch chooses
            // between two names. Otherwise the same name as the switch-on branch is used.
            val configName = if(AppSettings.getInstance().isEnabledAndNotBlocked()){
                if(ComponentManager.getInstance().getConfigProvider().isSwitchOn(StringDecoder.decrypt(byteArrayOf(),byteArrayOf()))){
                    StringDecoder.decrypt(byteArrayOf(73,65,109,66,82,91,103,71,92,68,69,68,95,85,110,6,30,82,71,86,94),byteArrayOf())
                }else{
                    StringDecoder.decrypt(byteArrayOf(73,65,109,66,82,91,103,71,92,68,69,68,95,85,31,92,67,87,90),byteArrayOf())
                }
            }else{
                StringDecoder.decrypt(byteArrayOf(73,65,109,66,82,91,103,71,92,68,69,68,95,85,110,6,30,82,71,86,94),byteArrayOf())
            }
            StringDecoder.decrypt(byteArrayOf(-56,-86,-120,-42,-86,-81,103,-45,-107,-100,-43,-107,-72,-44,-89,-113,99,124,127),byteArrayOf())
            
            StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + configName

            // Passes the application context so the SDK does not keep a reference to the caller's
            // Activity.
            DPSdk.init(context.applicationContext, configName, builder.build())
            // The start result arrives later. sdkReady is assigned before the callbacks run, so an
            // action that calls back into the helper takes the fast path. initializing is cleared
            // only after them.
            DPSdk.start { ok, _ ->
                sdkReady = ok
                StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
                if(sdkReady){
                    StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
                    StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
                    onInitialized?.invoke()
                } else {
                    StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
                    StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
                    onInitDone?.invoke()
                }
                initializing = false
            }
            // Registration happens as soon as start has been requested, whether or not it later
            // succeeds.
            if (firstRun) {
                firstRun = false
                AppContextProvider.getApplication().registerActivityLifecycleCallbacks(ActivityDurationTracker())
            }
        } catch (e: Exception) {
            StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
            StringDecoder.decrypt(byteArrayOf(),byteArrayOf()) + e.message
            initializing = false
            onInitDone?.invoke()
        }
    }

    /**
     * Example: call A starts init at 0 ms, and call B arrives while it is pending. B hits the busy
     * guard and reposts at 200 and 400 ms. If start succeeds at 500 ms, A's action runs inside the
     * callback and B's 600 ms retry runs directly.
     */
    fun requestDrama(context: Context, dramaIds: List<Long>, callBack: (List<DramaInfo>) -> Unit) {
        initOrRun(context, {
            dramaLoader.requestDramaIds(dramaIds, callBack)
        }, {
            MainThreadRunner.postDelayed({
                requestDrama(context, dramaIds, callBack)
            }, 200L)
        })
    }

    fun requestDrama(context: Context, dramaId: Long, callBack: (DramaInfo) -> Unit) {
        initOrRun(context, {
            // A null drama is dropped, so callBack is never invoked for an id the loader cannot
            // resolve.
            dramaLoader.requestDrama(dramaId) { it?.let(callBack) }
        }, {
            MainThreadRunner.postDelayed({
                requestDrama(context, dramaId, callBack)
            }, 200L)
        })
    }

    fun requestAllDrama(context: Context, callBack: (List<DramaInfo>) -> Unit) {
        initOrRun(context, {
            dramaLoader.loadAllDrama(callBack)
        }, {
            MainThreadRunner.postDelayed({
                requestAllDrama(context, callBack)
            }, 200L)
        })
    }

    fun requestAllDrama(context: Context, page: Int, count: Int, callBack: (List<DramaInfo>) -> Unit) {
        initOrRun(context, {
            dramaLoader.requestAllDramaPage(page, count, callBack)
        }, {
            MainThreadRunner.postDelayed({
                requestAllDrama(context, page, count, callBack)
            }, 200L)
        })
    }

    /**
     * Only pauses the KS player. reloadKs resumes it. Neither depends on sdkReady.
     */
    fun clearKsCache() {
        dramaKsLoader.pausePlayer()
    }

    fun reloadKs() {
        dramaKsLoader.resumePlayer()
    }

    fun loadKsDramas(context: Context, tubeId: Long, page: Long, onResult: ((TubeInfo) -> Unit)?) {
        // A null result is ignored, and onResult may itself be null.
        dramaKsLoader.requestDrama(context, tubeId, page) { it?.let { tube -> onResult?.invoke(tube) } }
    }

    fun fetchDramaPage(context: Context, tubeId: Long, page: Int, size: Int, callback: ((List<TubeInfo>) -> Unit)?) {
        dramaKsLoader.requestDramaPage(context, tubeId, page, size, callback)
    }

    /**
     * These KS fetches are passed straight to dramaKsLoader without waiting for DPSdk.
     */
    fun fetchDramaInfo(context: Context, tubeId: Long, callback: ((List<TubeInfo>) -> Unit)?) {
        dramaKsLoader.loadAllDramas(context, tubeId, callback)
    }

    fun fetchDramaItems(context: Context, tubeId: Long, episodeIds: List<Long>, callback: ((List<TubeInfo>) -> Unit)?) {
        dramaKsLoader.requestDramasByIds(context, tubeId, episodeIds, callback)
    }

    fun createDramaDetail(
        context: Context,
        gzdpDrama: DramaInfo,
        bottomOffset: Int,
        scriptTipsTopMargin: Int,
        closeOnClickListener: View.OnClickListener?,
        igzdpDramaListener: AdViewParams,
        callBack: (DpWidgetItem) -> Unit
    ) {
        initOrRun(context, {
            val item = dramaLoader.createDramaDetailWidget(gzdpDrama, bottomOffset, scriptTipsTopMargin, closeOnClickListener, igzdpDramaListener)
            callBack(item)
        }, {
            MainThreadRunner.postDelayed({
                createDramaDetail(context, gzdpDrama, bottomOffset, scriptTipsTopMargin, closeOnClickListener, igzdpDramaListener, callBack)
            }, 200L)
        })
    }

    fun buildDrawWidget(
        context: Context,
        enableRefresh: Boolean = true,
        progressBarStyle: Int,
        quizDrawWidgetHandler: DrawWidgetData,
        callBack: (Fragment, DrawWidgetData.Result) -> Unit
    ) {
        initOrRun(context, {
            val drawWidget = drawLoader.createDrawWidget(enableRefresh, progressBarStyle, quizDrawWidgetHandler)
            // Adapts the loader's widget to DrawWidgetData's lifecycle interface, so the caller
            // can resume, pause, destroy or refresh it without the loader's type.
            val drawWidgetCallback = object: DrawWidgetData.DrawWidgetCallback {
                override fun resume() {
                    drawWidget.resume()
                }

                override fun pause() {
                    drawWidget.pause()
                }

                override fun destroy() {
                    drawWidget.destroy()
                }

                override fun refresh() {
                    drawWidget.refresh()
                }
            }
            // When the widget has no fragment, an empty Fragment is passed instead, so callBack
            // always receives a non-null fragment alongside the working controls.
            val dummy = Fragment()
            callBack.invoke(drawWidget.getFragment() ?: dummy,drawWidgetCallback)
        }, {
            MainThreadRunner.postDelayed({
                buildDrawWidget(context, enableRefresh, progressBarStyle, quizDrawWidgetHandler, callBack)
            }, 200L)
        })
    }

    /**
     * The provider runs its own content init first, then starts DPSdk with no callbacks. Success
     * shows only through sdkReady, which gated callers pick up on their next retry.
     */
    fun initPangleContent(context: Context) {
        ComponentManager
            .getInstance()
            .getContentProvider()
            .initContent(context) {
                initSdk(context, null, null)
            }
    }

    fun buildNewsTabsWidget(context: Context, contentConfig: ContentConfig, callBack: (Fragment) -> Unit) {
        // Mutates the caller's ContentConfig in place, forcing the platform and overwriting type
        // and style. Each retry assigns the same values again.
        contentConfig.platform = ContentConfigPlatform.CSJ_INFO.platform
        contentConfig.type = StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
        contentConfig.style = StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
        initOrRun(context, {
            var resultFragment = newsLoader.createNewsTabs(contentConfig)
            callBack.invoke(resultFragment)
        }, {
            MainThreadRunner.postDelayed({
                buildNewsTabsWidget(context, contentConfig, callBack)
            }, 200L)
        })
    }

    fun buildNewsOneTabWidget(context: Context, channelCategory: String, contentConfig: ContentConfig, callBack: (Fragment) -> Unit) {
        // Same in-place override as the tabs widget. Only channelCategory differs between the two
        // news builders.
        contentConfig.platform = ContentConfigPlatform.CSJ_INFO.platform
        contentConfig.type = StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
        contentConfig.style = StringDecoder.decrypt(byteArrayOf(),byteArrayOf())
        initOrRun(context, {
            var resultFragment = newsLoader.createOneTabFragment(channelCategory, contentConfig)
            callBack.invoke(resultFragment)
        }, {
            MainThreadRunner.postDelayed({
                buildNewsOneTabWidget(context, channelCategory, contentConfig, callBack)
            }, 200L)
        })
    }

    /**
     * Returns the holder synchronously, with no DPSdk gating.
     */
    fun createKsPage(
        context: Context,
        tubeId: Long,
        tubeInfo: TubeInfo?,
        first: GZKsContentPage.PageListener?,
        second: GZKsContentPage.VideoListener?,
        listener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.PageHolder {
        return dramaKsLoader.loadContentPage(context, tubeId, tubeInfo, first, second, listener)
    }

    fun createKsPageDirect(
        tubeInfo: TubeInfo?,
        first: GZKsContentPage.PageListener?,
        second: GZKsContentPage.VideoListener?,
        listener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.PageHolder {
        // Unlike createKsPage, this needs no context or tube id and builds the page from tubeInfo
        // alone.
        return dramaKsLoader.buildContentPage(tubeInfo, first, second, listener)
    }

    fun createKsContentPage(
        context: Context?,
        tubeId: Long,
        eventType: Int,
        scene: Int,
        callback: GZKsContentPage.PageLoadListener
    ): GZKsContentPage.PageHolder {
        return dramaKsLoader.createTubePage(context, tubeId, eventType, scene, callback)
    }

    /**
     * Clears the listeners that dramaKsLoader holds for KS pages.
     */
    fun releaseKs() {
        dramaKsLoader.clearListeners()
    }

}
