/*
 * For a non-null popup source, records two events in order: trackStateSimple8 with the activity's
 * drama item, module name, module order and search keywords, then trackPopup50 with those four and
 * a decrypted label.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

internal class DramaPlayActivityApplyRadarRedpackBean1_6(
    private val activity: DramaPlayActivity
) : Function1<String?, Unit> {
    override fun invoke(popupSource: String?) {
        // The source only decides whether anything is recorded, and its value is passed to neither
        // call.
        if (popupSource != null) {
            DramaTrackUtils.trackStateSimple8(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords
            )

            DramaTrackUtils.trackPopup50(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
        }
    }
}
