package com.hh.pangle.loader

import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage

/** Hands a tap on a tube of the Kuaishou tube page to the app's listener, as the app's drama summary. */
class PageInteractAdapter(
    private val listener: GZKsContentPage.TubeInteractListener,
    private val loader: DramaKSLoader
) : KsTubePage.PageInteractListener {
    override fun onTubeClick(data: KSTubeChannelData?) {
        listener.onTubeClick(DramaKSLoader.toDramaSummary(data))
    }
}
