/*
 * Records a trackStatePopup51 event with the activity's drama item, module name, module order and
 * search keywords plus two decrypted labels.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

internal class DramaPlayActivityApplyRadarRedpackBean1_7(
    private val activity: DramaPlayActivity
) : Function1<String?, Unit> {
    /**
     * The event is recorded for any popupSource, null included, and its value is not sent.
     */
    override fun invoke(popupSource: String?) {
        DramaTrackUtils.trackStatePopup51(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        )
    }

}
