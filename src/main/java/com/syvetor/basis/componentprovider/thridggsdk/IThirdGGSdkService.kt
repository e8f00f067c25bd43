package com.syvetor.basis.componentprovider.thridggsdk

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import unnamed.AdViewParams
import unnamed.ContentRequest
import unnamed.DpWidgetItem
import unnamed.DramaInfo
import unnamed.DrawWidgetData
import unnamed.TubeInfo

/** The third-party content SDKs (drama, news, draw video, Kuaishou tubes), found through ARouter by type. */
interface IThirdGGSdkService : IProvider {
    fun getSdkId(): String
    fun getSdkName(): String
    fun getPersonRec(): Boolean
    fun getVersionCode(): Int
    fun setPersonalRec(isPersonalRec: Boolean)
    fun release()
    fun preloadAd(context: Context?, channelId: Long)
    fun initContent(context: Context?)
    fun prefetch()
    fun pauseContent()
    fun refreshContent()

    /** Drama lists and the drama detail widget. */
    interface DramaService {
        fun fetchContentItem(context: Context, contentId: Long, callback: (DramaInfo) -> Unit)
        fun loadContentByIds(context: Context, contentIds: List<Long>, callback: (List<DramaInfo>) -> Unit)
        fun loadContentPage(context: Context, position: Int, pageSize: Int, callback: (List<DramaInfo>) -> Unit)
        fun loadDramaList(context: Context, callback: (@JvmSuppressWildcards List<DramaInfo>) -> Unit)
        fun loadAdView(context: Context, dramaInfo: DramaInfo, screenWidth: Int, doubleContent: Int, closeListener: View.OnClickListener?, adViewParams: AdViewParams, callback: (DpWidgetItem) -> Unit)
    }

    /** Kuaishou tubes and their pages. */
    interface DramaKSService {
        fun loadDramaDetail(context: Context, dramaId: Long, episodeId: Long, callback: ((TubeInfo) -> Unit)?)
        fun loadContentByIdList(context: Context, channelId: Long, contentIds: List<Long>, callback: ((List<TubeInfo>) -> Unit)?)
        fun loadFeedList(context: Context, channelId: Long, callback: ((List<TubeInfo>) -> Unit)?)
        fun loadFeedPage(context: Context, channelId: Long, page: Int, pageSize: Int, callback: (List<TubeInfo>) -> Unit)
        fun createKsContentPage(context: Context?, kuaiShouId: Long, pageType: Int, position: Int, request: GZKsContentPage.PageRequest): GZKsContentPage.PageResult
        fun createInteractPage(tubeInfo: TubeInfo?, tabConfig: GZKsContentPage.TabConfig?, pageConfig: GZKsContentPage.PageConfig?, interactListener: GZKsContentPage.InteractListener?): GZKsContentPage.PageResult
    }

    /** News tab widgets. */
    interface NewsService {
        fun openContentFragment(context: Context?, channelId: String?, request: ContentRequest?, callback: ((Fragment) -> Unit)?)
        fun openDramaFragment(context: Context?, request: ContentRequest?, callback: ((Fragment) -> Unit)?)
    }

    /** The draw (full-screen video) widget, next to the news tabs. */
    interface DrawService : NewsService {
        fun loadContentFragment(context: Context?, isDrama: Boolean, posId: Int, request: DrawWidgetData, callback: ((Fragment, DrawWidgetData.Result) -> Unit)?)
        fun attachFragment(fragment: Fragment, isFullPage: Boolean, screenshotDelayMs: Int)
    }
}
