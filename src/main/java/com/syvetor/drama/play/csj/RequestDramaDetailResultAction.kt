/*
 * Records a tracking event for the drama item, reading the fragment's module name, order and
 * search keywords when invoked rather than when constructed.
 */
package com.syvetor.drama.play.csj

import unnamed.DramaItem
import unnamed.DramaTrackUtils

class RequestDramaDetailResultAction(private val dramaItem: DramaItem, private val fragment: CSJDramaPlayFragment) : Function0<Unit> {

    override fun invoke() {
        DramaTrackUtils.trackStateSimple58(
            dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords
        )
    }
}
