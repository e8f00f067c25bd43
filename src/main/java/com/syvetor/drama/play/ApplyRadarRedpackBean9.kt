/*
 * Callback with no arguments that sends a popup-50 tracking event using the activity's drama item,
 * module name, module order and search keywords.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class ApplyRadarRedpackBean9(private val activity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        DramaTrackUtils.trackPopup50(activity.dramaItem, activity.moduleName, activity.moduleOrder,
            activity.searchKeywords, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
    }
}
