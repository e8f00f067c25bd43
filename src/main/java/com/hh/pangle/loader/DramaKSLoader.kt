/*
 * Wraps the KsAdSDK short-drama (tube) API. Drama lists are fetched page by page or by ID through
 * one cached KsTubePage and turned into TubeInfo objects. Content pages are built so that their
 * SDK page and video events are converted into KsDrama and passed to listeners held in fields.
 * createTubePage fills the cached tubeParam and scene, which buildContentPage also reads, while
 * getOrCreateTubePage keeps a separate tube page with zero free and unlock counts for the request
 * and loadContentPage paths. The companion converters link the two flows: toDramaSummary stores
 * the SDK channel data in TubeInfo, and the content-page methods cast it back.
 */
package com.hh.pangle.loader

import android.content.Context
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeParam
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult
import unnamed.DeviceParamsBuilder
import unnamed.KsDrama
import unnamed.TubeInfo

class DramaKSLoader {

    /**
     * Set only by the first createTubePage call and reused afterwards, so later freeCount and
     * unlockCount arguments have no effect; buildContentPage passes it to loadTubePage as well.
     */
    private var tubeParam: KSTubeParam? = null
    /**
     * Read when each event fires by the listeners attached in buildContentPage and
     * loadContentPage, so replacing or clearing it redirects events from every page already built.
     */
    private var pageListener: GZKsContentPage.PageListener? = null
    /**
     * Built from the posID of the first createTubePage call only; posIDs passed later are ignored
     * here.
     */
    private var scene: KsScene? = null
    private var interactListener: GZKsContentPage.InteractListener? = null
    private var videoListener: GZKsContentPage.VideoListener? = null
    /**
     * Cached by getOrCreateTubePage on first use and then shared by requestDramaPage,
     * requestDramasByIds and loadContentPage, whatever context or posID later calls pass.
     */
    private var tubePage: KsTubePage? = null

    /**
     * 加载全量剧集。分批请求所有剧集，返回剧集列表。
     * <p>
     *     Load all dramas. Request all dramas in batches, return a list of dramas.
     * </p>
     *
     * @param context 上下文 Context。
     * @param posID 广告位ID。 Position ID of the scene.
     * @param callBack 剧集列表的回调。 Callback with the list of dramas.
     */
    fun loadAllDramas(context: Context, posID: Long, callBack: ((List<TubeInfo>) -> Unit)?) {
        // One list collects every page of the recursive requests and is the same list handed to
        // the callback at the end.
        val allDramas = mutableListOf<TubeInfo>()
        // Paging starts at page 1.
        requestAllDramas(context, posID, 1, allDramas, callBack)
    }

    /**
     *
     * 分批请求所有剧集，返回剧集列表。
     * <p>
     *     Load all dramas. Request all dramas in batches, return a list of dramas.
     * </p>
     *
     * @param context 上下文 Context。
     * @param posID 广告位ID。 Position ID of the scene.
     * @param page 请求的页数。 Page of the request.
     * @param allDramas 剧集列表。 List of dramas.
     * @param callBack 剧集列表的回调。 Callback with the list of dramas.
     */
    private fun requestAllDramas(
        context: Context,
        posID: Long,
        page: Int,
        allDramas: MutableList<TubeInfo>,
        callBack: ((List<TubeInfo>) -> Unit)?
    ) {
        // Stops only on an empty page, not on a short one. Example with 65 dramas: pages 1 and 2
        // add 30 each, page 3 adds 5, page 4 returns empty and the callback gets all 65 in page
        // order. requestDramaPage reports errors as an empty list, so a failed page also ends the
        // loop and delivers whatever was gathered so far.
        requestDramaPage(context, posID, page, 30) { dramas ->
            if (dramas.isEmpty()) {
                // 没有更多数据，返回结果
                // No more data, return the result
                callBack?.invoke(allDramas)
            } else {
                // 添加当前页的数据，继续请求下一页
                // Add the data of the current page, continue to request the next page
                allDramas.addAll(dramas)
                // The next request is made inside the SDK callback, so each page is asked for only
                // after the previous one has arrived.
                requestAllDramas(context, posID, page + 1, allDramas, callBack)
            }
        }
    }

    fun buildContentPage(
        tubeInfo: TubeInfo?,
        pageCallback: GZKsContentPage.PageListener?,
        videoCallback: GZKsContentPage.VideoListener?,
        interactCallback: GZKsContentPage.InteractListener?
    ): GZKsContentPage.PageHolder {
        // Overwrites the shared listener fields, which also redirects events from content pages
        // built by earlier calls.
        this.pageListener = pageCallback
        this.videoListener = videoCallback
        this.interactListener = interactCallback
        
        // Loads a new tube page from the scene and tubeParam fields on every call instead of using
        // getOrCreateTubePage; those fields are filled by createTubePage.
        val tubePage = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)
        val contentPage = if (tubePage != null) {
            // tubeDetailParam holds the KSTubeChannelData that toDramaSummary stored, so the cast
            // restores it; a null tubeInfo yields a null param.
            val param = tubeInfo?.tubeDetailParam as KSTubeChannelData?
            val page = tubePage.loadTubeContentPage(param)
            page?.setPageListener(object : KsContentPage.PageListener {
                override fun onPageEnter(item: KsContentPage.ContentItem?) {
                    // Events are converted by toDrama, which gives null when the item or its tube
                    // data is missing, and go to whatever listener the field holds at that moment.
                    pageListener?.onPageEnter(toDrama(item))
                }
                
                override fun onPageLeave(item: KsContentPage.ContentItem?) {
                    pageListener?.onPageLeave(toDrama(item))
                }
                
                override fun onPagePause(item: KsContentPage.ContentItem?) {
                    pageListener?.onPagePause(toDrama(item))
                }
                
                override fun onPageResume(item: KsContentPage.ContentItem?) {
                    pageListener?.onPageResume(toDrama(item))
                }
            })
            
            page?.setVideoListener(object : KsContentPage.VideoListener {
                override fun onVideoPlayStart(item: KsContentPage.ContentItem?) {
                    videoListener?.onVideoPlayStart(toDrama(item))
                }
                
                override fun onVideoPlayPaused(item: KsContentPage.ContentItem?) {
                    videoListener?.onVideoPlayPaused(toDrama(item))
                }
                
                override fun onVideoPlayResume(item: KsContentPage.ContentItem?) {
                    videoListener?.onVideoPlayResume(toDrama(item))
                }
                
                override fun onVideoPlayCompleted(item: KsContentPage.ContentItem?) {
                    videoListener?.onVideoPlayCompleted(toDrama(item))
                }
                
                override fun onVideoPlayError(item: KsContentPage.ContentItem?, code: Int, extra: Int) {
                    videoListener?.onVideoPlayError(toDrama(item), code, extra)
                }
            })
            page
        } else {
            null
        }
        
        // The wrapper is returned even when no tube page could be loaded, holding null in that
        // case.
        return KsContentPageWrapper(contentPage)
    }

    fun createTubePage(
        context: Context?,
        posID: Long,
        freeCount: Int,
        unlockCount: Int,
        pageInteract: GZKsContentPage.TubeInteractListener
    ): GZKsContentPage.PageHolder {
        // The user ID comes from DeviceParamsBuilder, and the SDK's unlock tip dialog and
        // automatic play-page opening are switched off.
        if (this.tubeParam == null) {
            this.tubeParam = KSTubeParam.obtain()
                .setFreeEpisodeCount(freeCount)
                .setUnlockEpisodeCount(unlockCount)
                .setShowTitleBar(false)
                .setUserId(DeviceParamsBuilder.getDeviceIdentifier(context))
                .setUserName("")
                .setDisableUnLockTipDialog(true)
                .setDisableAutoOpenPlayPage(true)
        }
        
        if (this.scene == null) {
            this.scene = KsScene.Builder(posID).build()
        }
        
        // This page is not cached: a fresh one is loaded on each call with the shared scene and
        // params.
        val tubePage = KsAdSDK.getLoadManager().loadTubePage(this.scene, this.tubeParam)
        // The adapter receives this loader as well as the caller's listener.
        tubePage?.setPageInteractListener(PageInteractAdapter(pageInteract, this))
        return TubePageWrapper(tubePage)
    }

    /**
     * Only drops the callbacks. The SDK listeners already attached to pages stay in place and
     * forward nothing until new callbacks are set.
     */
    fun clearListeners() {
        pageListener = null
        videoListener = null
        interactListener = null
    }

    /**
     *
     * 加载指定ID的剧集。
     * <p>
     *     Load the drama with the specified ID.
     * </p>
     *
     * @param context 上下文 Context。
     * @param posID 广告位ID。 Position ID of the scene.
     * @param dramaId 剧集的ID。 ID of the drama.
     * @param callBack 剧集的回调。 Callback with the drama.
     */
    fun requestDrama(context: Context, posID: Long, dramaId: Long, callBack: ((TubeInfo?) -> Unit)?) {
        val ids = listOf(dramaId)
        // Wraps the single ID in a list and passes on the first converted result, or null if the
        // response held no convertible drama.
        requestDramasByIds(context, posID, ids) { callBack?.invoke(it.firstOrNull()) }
    }

    fun loadContentPage(
        context: Context,
        posID: Long,
        tubeInfo: TubeInfo?,
        pageCallback: GZKsContentPage.PageListener?,
        videoCallback: GZKsContentPage.VideoListener?,
        interactCallback: GZKsContentPage.InteractListener?
    ): GZKsContentPage.PageHolder {
        // Unlike buildContentPage, this uses the cached tube page built with zero free and unlock
        // counts rather than tubeParam and scene.
        val tubePage = getOrCreateTubePage(context, posID)
        this.pageListener = pageCallback
        this.videoListener = videoCallback
        this.interactListener = interactCallback

        val contentPage = if (tubePage != null) {
            // Same round trip of the stored channel data as in buildContentPage.
            val param = tubeInfo?.tubeDetailParam as KSTubeChannelData?
            val page = tubePage.loadTubeContentPage(param)
            page?.setPageListener(object : KsContentPage.PageListener {
                override fun onPageEnter(item: KsContentPage.ContentItem?) {
                    pageListener?.onPageEnter(toDrama(item))
                }

                override fun onPageLeave(item: KsContentPage.ContentItem?) {
                    pageListener?.onPageLeave(toDrama(item))
                }

                override fun onPagePause(item: KsContentPage.ContentItem?) {
                    pageListener?.onPagePause(toDrama(item))
                }

                override fun onPageResume(item: KsContentPage.ContentItem?) {
                    pageListener?.onPageResume(toDrama(item))
                }
            })

            page?.setVideoListener(object : KsContentPage.VideoListener {
                override fun onVideoPlayStart(item: KsContentPage.ContentItem?) {
                    videoListener?.onVideoPlayStart(toDrama(item))
                }

                override fun onVideoPlayPaused(item: KsContentPage.ContentItem?) {
                    videoListener?.onVideoPlayPaused(toDrama(item))
                }

                override fun onVideoPlayResume(item: KsContentPage.ContentItem?) {
                    videoListener?.onVideoPlayResume(toDrama(item))
                }

                override fun onVideoPlayCompleted(item: KsContentPage.ContentItem?) {
                    videoListener?.onVideoPlayCompleted(toDrama(item))
                }

                override fun onVideoPlayError(item: KsContentPage.ContentItem?, code: Int, extra: Int) {
                    videoListener?.onVideoPlayError(toDrama(item), code, extra)
                }
            })
            page
        } else {
            null
        }

        return KsContentPageWrapper(contentPage)
    }

    /**
     * 暂停播放。 Pause the player.
     */
    fun pausePlayer() {
        // Static SDK call that uses no state of this loader.
        KsAdSDK.pauseCurrentPlayer()
    }

    /**
     * 请求剧集列表。 Request the list of dramas.
     *
     * @param context 上下文 Context。
     * @param posID 广告位ID。 Position ID of the scene.
     * @param page 请求的页数。 Page of the request.
     * @param pageSize 每页的剧集数量。 Number of dramas per page.
     * @param callBack 剧集列表的回调。 Callback with the list of dramas.
     */
    fun requestDramaPage(context: Context, posID: Long, page: Int, pageSize: Int, callBack: ((List<TubeInfo>) -> Unit)?) {
        val tubePage = getOrCreateTubePage(context, posID)
        // page and pageSize go straight to the SDK; loadAllDramas starts at page 1 with size 30.
        tubePage?.requestTube(page, pageSize, object : KSTubeLoadListener {
            override fun onError(code: Int, msg: String) {
                // An error is reported as an empty list, the same result as having no more data,
                // so requestAllDramas stops on it.
                callBack?.invoke(mutableListOf())
            }

            override fun onSuccess(tubeResult: KSTubeResult) {
                val tubeList = tubeResult.tubeList
                if (tubeList != null) {
                    // mapNotNull drops null entries, so the result can be shorter than the SDK
                    // list.
                    val dramaList = tubeList.mapNotNull { listItem: KSTubeChannelData ->
                        toDramaSummary(listItem)
                    }
                    callBack?.invoke(dramaList)
                } else {
                    callBack?.invoke(mutableListOf())
                }
            }
        })
    }

    /**
     * 获取或创建TubePage。 Get or create TubePage.
     *
     * @param context 上下文 Context。
     * @param posID 广告位ID。 Position ID of the scene.
     * @return TubePage。 TubePage.
     */
    private fun getOrCreateTubePage(context: Context?, posID: Long): KsTubePage? {
        // Built once, so the context and posID of the first call decide the scene and user ID for
        // all later requests.
        if (this.tubePage == null) {
            val loadManager = KsAdSDK.getLoadManager()
            this.tubePage = loadManager.loadTubePage(
                KsScene.Builder(posID).build(), 
                KSTubeParam.obtain()
                    .setFreeEpisodeCount(0)
                    .setUnlockEpisodeCount(0)
                    .setShowTitleBar(false)
                    .setUserId(DeviceParamsBuilder.getDeviceIdentifier(context))
                    .setUserName("")
                    .setDisableUnLockTipDialog(true)
                    .setDisableAutoOpenPlayPage(true)
            )
        }
        return this.tubePage
    }

    /**
     *
     * 恢复播放。 Resume the player.
     */
    fun resumePlayer() {
        KsAdSDK.resumeCurrentPlayer()
    }

    /**
     * 请求剧集列表。 Request the list of dramas.
     *
     * @param context 上下文 Context。
     * @param posID 广告位ID。 Position ID of the scene.
     * @param dramaIds 剧集的ID列表。 IDs of the dramas.
     * @param callBack 剧集列表的回调。 Callback with the list of dramas.
     */
    fun requestDramasByIds(context: Context, posID: Long, dramaIds: List<Long>, callBack: ((List<TubeInfo>) -> Unit)?) {
        val tubePage = getOrCreateTubePage(context, posID)
        // Requests by ID on the same cached tube page; the callback is invoked only when a success
        // carries a non-null tube list.
        tubePage?.requestTube(dramaIds, object : KSTubeLoadListener {
            override fun onError(code: Int, msg: String) {
            }

            override fun onSuccess(tubeResult: KSTubeResult) {
                val tubeList = tubeResult.tubeList
                if (tubeList != null) {
                    callBack?.invoke(tubeList.mapNotNull { toDramaSummary(it) })
                }
            }
        })
    }

    companion object {
        /**
         * Returns null when the item or its tubeData is null. Otherwise it copies the item's
         * fields and the tube data into a KsDrama and keeps the original item in contentItem.
         */
        fun toDrama(contentItem: KsContentPage.ContentItem?): KsDrama? {
            return contentItem?.let { item ->
                item.tubeData?.let { tubeData -> 
                    KsDrama().apply {
                        this.id = item.id
                        this.position = item.position
                        this.videoDuration = item.videoDuration
                        this.info = KsDrama.KsDramaInfo().apply {
                            this.authorId = tubeData.authorId
                            this.authorName = tubeData.authorName
                            this.tubeId = tubeData.tubeId
                            this.tubeName = tubeData.tubeName
                            this.episodeNumber = tubeData.episodeNumber
                            this.totalEpisodeCount = tubeData.totalEpisodeCount
                            this.playCount = tubeData.playCount
                            this.coverUrl = tubeData.coverUrl
                            this.isFinished = tubeData.isFinished
                            this.isLocked = tubeData.isLocked
                            this.freeEpisodeCount = tubeData.freeEpisodeCount
                            this.unlockEpisodeCount = tubeData.unlockEpisodeCount
                        }
                        this.contentItem = item
                    }
                }
            }
        }

        /**
         * Copies the channel fields into a TubeInfo and keeps the channel data itself in
         * tubeDetailParam, which the content-page methods later cast back to open that drama; null
         * input gives null.
         */
        fun toDramaSummary(channelData: KSTubeChannelData?): TubeInfo? {
            return channelData?.let {
                TubeInfo().apply {
                    this.authorId = channelData.authorId
                    this.authorName = channelData.authorName
                    this.tubeId = channelData.tubeId
                    this.tubeName = channelData.tubeName
                    this.totalEpisodeCount = channelData.totalEpisodeCount
                    this.playCount = channelData.playCount
                    this.coverUrl = channelData.coverUrl
                    this.finished = channelData.isFinished
                    this.freeEpisodeCount = channelData.freeEpisodeCount
                    this.unlockEpisodeCount = channelData.unlockEpisodeCount
                    this.tubeDetailParam = channelData
                }
            }
        }
    }
}
