/*
 * Exposes one content SDK integration to other modules through the IThirdGGSdkService interface
 * and its nested News, Draw, DramaKS and Drama service interfaces. The class keeps no fields of
 * its own: nearly every method forwards its arguments to the PangleContentADHelper singleton, so
 * any loaded, cached or KS state lives there. The personal-recommendation flag is read and written
 * through DPUpdate instead. The methods that open news and drama fragments share one path: they
 * adjust the caller's request, turn it into a ContentConfig, report an event with that config, and
 * then ask the helper to build the widget, which is delivered through the callback.
 */
package com.hh.pangle.provider

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.dp.DPUpdate
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.hh.pangle.center.PangleContentADHelper
import com.yao.guang.content.base.model.ContentConfig

import unnamed.AdViewParams
import unnamed.AppConfigConstants
import unnamed.AppHelper
import unnamed.AppSettings
import unnamed.ConfigBuilder
import unnamed.ContentRequest
import unnamed.ContentStarter
import unnamed.DebugConfig
import unnamed.DpWidgetItem
import unnamed.DramaInfo
import unnamed.DrawWidgetData
import unnamed.EventReporter
import unnamed.RecyclerSpaceHelper
import unnamed.StringDecryptor
import unnamed.TubeInfo

/**
 * The route path is the key other modules use to look this provider up through ARouter, so
 * changing it breaks those lookups.
 */
@Route(path = "/thridAd/provider/thridAdSdk")
class ThirdGGSdkService : IThirdGGSdkService, IThirdGGSdkService.NewsService,
        IThirdGGSdkService.DrawService, IThirdGGSdkService.DramaKSService, IThirdGGSdkService.DramaService
{
    companion object
    {
        // Fixed channel passed only by refreshContent; the other loading methods take their
        // channel from the caller.
        private const val CHANNEL_ID = 1000006
    }

    override fun getSdkId(): String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    override fun getSdkName(): String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    // Reads the flag straight from DPUpdate, so it reflects whatever setPersonalRec last stored
    // there.
    override fun getPersonRec(): Boolean = DPUpdate.getPersonRec()

    override fun getVersionCode(): Int = 3010003

    override fun setPersonalRec(isPersonalRec: Boolean)
    {
        DPUpdate.setPersonalRec(isPersonalRec)
    }

    // Only KS resources held by the helper are released here.
    override fun release()
    {
        PangleContentADHelper.getInstance().releaseKs()
    }

    override fun preloadAd(context: Context?, channelId: Long)
    {

    }

    override fun init(context: Context?)
    {

    }

    // Initializes the content SDK only when enabled and a context is available
    override fun initContent(context: Context?)
    {
        // Both conditions must hold: if the app settings are disabled or blocked, or the context
        // is null, neither the helper nor the content starter is initialised.
        if (AppSettings.getInstance().isEnabledAndNotBlocked && context != null){
            PangleContentADHelper.getInstance().initPangleContent(context)
            val config: ConfigBuilder = ConfigBuilder.newBuilder()
                .debug(DebugConfig.isDebug())
                .build()
            // Starts with the application from AppHelper rather than the passed context, which is
            // used only for the null check and the helper's own init.
            ContentStarter.start(AppHelper.getApplication(), config)
        }
    }

    override fun prefetch()
    {
        PangleContentADHelper.getInstance().reloadKs()
    }

    // Pausing only clears the helper's KS cache; prefetch reloads it afterwards.
    override fun pauseContent()
    {
        PangleContentADHelper.getInstance().clearKsCache()
    }

    override fun refreshContent()
    {
        // Starts a request through ComponentManager using its current contentType and the fixed
        // CHANNEL_ID, bypassing the helper.
        ComponentManager.getInstance().startRequestService(ComponentManager.getInstance().contentType, CHANNEL_ID)
    }

    override fun fetchContentItem(context: Context, contentId: Long, callback: (DramaInfo) -> Unit)
    {
        PangleContentADHelper.getInstance().requestDrama(context, contentId, callback)
    }

    override fun loadContentByIds(context: Context, contentIds: List<Long>, callback: (List<DramaInfo>) -> Unit)
    {
        PangleContentADHelper.getInstance().requestDrama(context, contentIds, callback)
    }

    // Same helper method name as loadDramaList but the paged overload, so only pageSize items from
    // position are asked for.
    override fun loadContentPage(context: Context, position: Int, pageSize: Int, callback: (List<DramaInfo>) -> Unit)
    {
        PangleContentADHelper.getInstance().requestAllDrama(context, position, pageSize, callback)
    }

    // The callback may be null and is passed on as is; the helper decides what happens then.
    override fun loadDramaDetail(context: Context, dramaId: Long, episodeId: Long, callback: ((TubeInfo) -> Unit)?)
    {
        PangleContentADHelper.getInstance().loadKsDramas(context, dramaId, episodeId, callback)
    }

    override fun loadDramaList(context: Context, callback: (List<DramaInfo>) -> Unit)
    {
        PangleContentADHelper.getInstance().requestAllDrama(context, callback)
    }

    override fun loadContentByIdList(context: Context, channelId: Long, contentIds: List<Long>, callback: ((List<TubeInfo>) -> Unit)?)
    {
        PangleContentADHelper.getInstance().fetchDramaItems(context, channelId, contentIds, callback)
    }

    override fun loadFeedList(context: Context, channelId: Long, callback: ((List<TubeInfo>) -> Unit)?)
    {
        PangleContentADHelper.getInstance().fetchDramaInfo(context, channelId, callback)
    }

    override fun loadFeedPage(context: Context, channelId: Long, page: Int, pageSize: Int, callback: (List<TubeInfo>) -> Unit)
    {
        PangleContentADHelper.getInstance().fetchDramaPage(context, channelId, page, pageSize, callback)
    }

    override fun loadAdView(context: Context, dramaInfo: DramaInfo, screenWidth: Int, doubleContent: Int, closeListener: View.OnClickListener?, adViewParams: AdViewParams, callback: (DpWidgetItem) -> Unit)
    {
        PangleContentADHelper.getInstance().createDramaDetail(context, dramaInfo, screenWidth, doubleContent, closeListener, adViewParams, callback)
    }

    override fun openContentFragment(context: Context?, channelId: String?, request: ContentRequest?, callback: ((Fragment) -> Unit)?)
    {
        // Returns without calling the callback when any of these is null, so callers get no
        // fragment and no error.
        if (context == null || channelId == null || callback == null)
        {
            return
        }
        // Writes into the caller's request object, so its channelIds stays replaced afterwards;
        // when request is null the assignment is skipped and the config gets null position and
        // channel fields.
        request?.channelIds = arrayListOf(channelId)
        val newsConfig = buildContentConfig(request)
        EventReporter.forEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withConfig(newsConfig)
            .report()
        PangleContentADHelper.getInstance().buildNewsOneTabWidget(context, channelId, newsConfig, callback)
    }

    override fun openDramaFragment(context: Context?, request: ContentRequest?, callback: ((Fragment) -> Unit)?)
    {
        if (context == null || callback == null)
        {
            return
        }
        // Drama pages get an empty channel list rather than a chosen channel, again overwriting
        // the caller's request.
        request?.channelIds = ArrayList()
        val dramaConfig = buildContentConfig(request)
        EventReporter.forEvent(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withConfig(dramaConfig)
            .report()
        PangleContentADHelper.getInstance().buildNewsTabsWidget(context, dramaConfig, callback)
    }

    override fun loadContentFragment(context: Context?, isDrama: Boolean, posId: Int, request: DrawWidgetData, callback: ((Fragment, DrawWidgetData.Result) -> Unit)?)
    {
        if (context == null || callback == null)
        {
            return
        }
        // Unlike the news and drama openers, no config is built and no event is reported; the draw
        // request goes to the helper unchanged.
        PangleContentADHelper.getInstance().buildDrawWidget(context, isDrama, posId, request, callback)

    }

    override fun attachFragment(fragment: Fragment, isFullPage: Boolean, screenshotDelayMs: Int)
    {
        // Each call creates a new RecyclerSpaceHelper and refreshes it at once, so calling twice
        // builds two helpers for the same fragment.
        RecyclerSpaceHelper.create(fragment, isFullPage, screenshotDelayMs).refresh()
    }

    //------------------KS----------------------------

    override fun createKsContentPage(context: Context?, kuaiShouId: Long, pageType: Int, position: Int, request: GZKsContentPage.PageRequest)
            : GZKsContentPage.PageResult
    {

        // Returns the page result directly instead of through a callback; a null context is passed
        // on unchanged.
        return PangleContentADHelper.getInstance().createKsContentPage(context, kuaiShouId, pageType, position, request)
    }

    override fun createInteractPage(tubeInfo: TubeInfo?, tabConfig: GZKsContentPage.TabConfig?, pageConfig: GZKsContentPage.PageConfig?, interactListener: GZKsContentPage.InteractListener?)
            : GZKsContentPage.PageResult
    {
        return PangleContentADHelper.getInstance().createKsPageDirect(tubeInfo, tabConfig, pageConfig, interactListener)
    }

    //------------------Common----------------------------
    private fun buildContentConfig(contentRequest: ContentRequest?): ContentConfig
    {
        val config: ContentConfig = ContentConfig()
        config.contentPosId = contentRequest?.contentPosId
        config.contentPosName = contentRequest?.contentPosName
        // The product id always comes from the app config, even when contentRequest is null.
        config.prdId = ComponentManager.getInstance().getAppConfig().getAppId()
        config.channelIds = contentRequest?.channelIds
        // Set through setSessionId even when null, so a null request still leaves a config with
        // only prdId filled.
        config.setSessionId(contentRequest?.sessionId)
        return config
    }
}
