/*
 * Callback that ignores its optional string argument and sends a popup-51 tracking event built
 * from the activity's current drama item, module and search fields.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class ApplyRadarRedpackBean8(private val activity: DramaPlayActivity) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        DramaTrackUtils.trackStatePopup51(activity.dramaItem, activity.moduleName, activity.moduleOrder,
            activity.searchKeywords, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
    }
}
