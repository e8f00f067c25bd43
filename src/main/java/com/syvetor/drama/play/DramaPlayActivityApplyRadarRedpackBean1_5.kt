/*
 * Records a trackFloatingRedpacket7 event with the activity's drama item, module name, module
 * order, search keywords, a decrypted label and the popup source.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

internal class DramaPlayActivityApplyRadarRedpackBean1_5(
    private val activity: DramaPlayActivity
) : Function1<String?, Unit> {
    override fun invoke(popupSource: String?) {
        // A null popup source records nothing.
        if (popupSource != null) {
            DramaTrackUtils.trackFloatingRedpacket7(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                popupSource
            )
        }
    }
}
