package com.hh.pangle.loader

import androidx.fragment.app.Fragment
import com.kwad.sdk.api.KsContentPage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage

/** A Kuaishou content (player) page as the app's page holder; no page gives an empty one. */
class KsContentPageWrapper(private val contentPage: KsContentPage?) : GZKsContentPage.PageHolder {
    private val emptyFragment by lazy { Fragment() }

    override val fragment: Fragment
        get() = contentPage?.fragment ?: emptyFragment

    override fun destroy() {
        contentPage?.setPageListener(null)
        contentPage?.setVideoListener(null)
    }
}
