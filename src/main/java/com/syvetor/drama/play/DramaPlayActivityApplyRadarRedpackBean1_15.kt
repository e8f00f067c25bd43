/*
 * Sends a trackPopupEcpm50 event carrying the activity's drama item, module name, module order and
 * search keywords, a decrypted label and the given level string.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

/**
 * Activity fields are read on each invoke, so the event reflects their values at call time, not at
 * construction.
 */
internal class DramaPlayActivityApplyRadarRedpackBean1_15(
    private val activity: DramaPlayActivity
) : Function2<String, Boolean, Unit> {
    override fun invoke(eCPMLevel: String, isSuccess: Boolean) {
        if (isSuccess) {
            DramaTrackUtils.trackPopupEcpm50(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                eCPMLevel
            )
        } else {
            DramaTrackUtils.trackPopupEcpm50(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                eCPMLevel
            )
        }
    }
}
