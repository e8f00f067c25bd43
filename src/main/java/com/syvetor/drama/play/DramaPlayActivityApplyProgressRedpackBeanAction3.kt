/*
 * Sends a state popup tracking event built from the activity's drama item, module name and order,
 * search keywords and two decrypted constants; the red packet passed in, even when null, is never
 * read.
 */
package com.syvetor.drama.play

import unnamed.DoubleRedPacket
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class DramaPlayActivityApplyProgressRedpackBeanAction3(val activity: DramaPlayActivity) : (DoubleRedPacket?) -> Unit {
    override fun invoke(progressRedpackBean: DoubleRedPacket?) {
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
