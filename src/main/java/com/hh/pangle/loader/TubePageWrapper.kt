package com.hh.pangle.loader

import androidx.fragment.app.Fragment
import com.kwad.sdk.api.KsTubePage
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage

/** A Kuaishou tube (drama list) page as the app's page holder. */
class TubePageWrapper(private val tubePage: KsTubePage?) : GZKsContentPage.PageHolder {
    private val emptyFragment by lazy { Fragment() }

    override val fragment: Fragment
        get() = tubePage?.fragment ?: emptyFragment

    override fun destroy() {
        tubePage?.setPageInteractListener(null)
    }
}
