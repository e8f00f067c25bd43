/*
 * Sends two tracking events for the drama play screen when a DoubleRedPacket callback fires. Each
 * event reads the current drama item, module name, module order and search keywords from the held
 * DramaPlayActivity at call time.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.DoubleRedPacket
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class DoubleItDialogShowTracker(private val activity: DramaPlayActivity) : Lambda<Unit>(1), Function1<DoubleRedPacket?, Unit> {

    override fun invoke(packet: DoubleRedPacket?) {
        // A null packet records nothing. Otherwise trackStateSimple8 is sent first, then
        // trackPopup50 with one decrypted label.
        if (packet != null) {
            val activity = this.activity
            DramaTrackUtils.trackStateSimple8(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords)
            val activity2 = this.activity
            var str3 = byteArrayOf()
            var str4 = byteArrayOf()
            DramaTrackUtils.trackPopup50(activity2.dramaItem, activity2.moduleName, activity2.moduleOrder, activity2.searchKeywords, StringDecryptor.decrypt(str3, str4))
        }
    }
}
