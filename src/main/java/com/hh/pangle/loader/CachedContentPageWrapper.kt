package com.hh.pangle.loader

import androidx.fragment.app.Fragment
import com.kwad.sdk.api.KsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage

/** A content page of the loader's kept tube page: destroying it leaves the tube page for the next one. */
class CachedContentPageWrapper(private val contentPage: KsContentPage?) : GZKsContentPage.PageHolder {
    private val emptyFragment by lazy { Fragment() }

    override val fragment: Fragment
        get() = contentPage?.fragment ?: emptyFragment

    override fun destroy() {
        contentPage?.setPageListener(null)
        contentPage?.setVideoListener(null)
    }
}
