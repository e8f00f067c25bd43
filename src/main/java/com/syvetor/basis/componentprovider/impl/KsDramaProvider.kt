package com.syvetor.basis.componentprovider.impl

import com.kwad.sdk.api.KsAdSDK
import com.syvetor.basis.componentprovider.IKsDramaProvider
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import unnamed.TubeInfo

/** The Kuaishou player page: made by the content SDK service, played through the Kuaishou SDK. */
class KsDramaProvider(private val service: () -> IThirdGGSdkService.DramaKSService) : IKsDramaProvider {
    private var page: GZKsContentPage.PageResult? = null

    override fun loadContentPage(
        tubeInfo: TubeInfo?, pageListener: GZKsContentPage.PageListener?, videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.ContentPage? {
        val tab = pageListener?.let { object : GZKsContentPage.TabConfig, GZKsContentPage.PageListener by it {} }
        val config = videoListener?.let { object : GZKsContentPage.PageConfig, GZKsContentPage.VideoListener by it {} }
        return service().createInteractPage(tubeInfo, tab, config, interactListener).also { page = it }
    }

    override fun pauseVideo() = KsAdSDK.pauseCurrentPlayer()

    override fun resumeVideo() = KsAdSDK.resumeCurrentPlayer()

    override fun destroy() {
        (page as? GZKsContentPage.PageHolder)?.destroy()
        page = null
    }
}
