/*
 * Sends a floating red packet tracking event with the activity's drama item, module name and
 * order, search keywords, a decrypted constant and the channel.
 */
package com.syvetor.drama.play

import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class DoubleItBalanceTextTracker(val activity: DramaPlayActivity) : (String?) -> Unit {
    override fun invoke(channel: String?) {
        // A null channel sends nothing.
        if (channel != null) {
            DramaTrackUtils.trackFloatingRedpacket7(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                channel
            )
        }
    }
}
