/*
 * Zero-argument callback bound to one fragment and drama item: it reports play completion to the
 * fragment's play callback, then records a tracking event tagged with the fragment's module name,
 * order and search keywords.
 */
package com.syvetor.drama.play.csj

import kotlin.jvm.internal.Lambda
import unnamed.DramaItem
import unnamed.DramaTrackUtils

class DetailResultDismiss(
    private val fragment: CSJDramaPlayFragment,
    private val dramaItem: DramaItem
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        fragment.dramaPlayCallBack?.onPlayCompleted()
        DramaTrackUtils.trackStateSimple59(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords
        )
    }

}
