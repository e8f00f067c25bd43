/*
 * Three-argument callback that sends one trackPopupEcpm50 event per call. The event carries the
 * given ecpm string and the activity's current drama item, module name, module order and search
 * keywords.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class RadarBigDialogShowTracker(private val activity: DramaPlayActivity) : Lambda<Unit>(3), Function3<String?, String, Boolean, Unit> {

    override fun invoke(prdid: String?, ecpm: String, isCache: Boolean) {
        // A cached result takes the first call site and returns. Otherwise the second call site
        // runs, so exactly one event is recorded either way.
        if (isCache) {
            val activity = this.activity
            var str = byteArrayOf()
            var str2 = byteArrayOf()
            DramaTrackUtils.trackPopupEcpm50(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecryptor.decrypt(str, str2), ecpm)
            return
        }
        val activity2 = this.activity
        var str3 = byteArrayOf()
        var str4 = byteArrayOf()
        // This path decrypts its single label from str3/str4.
        DramaTrackUtils.trackPopupEcpm50(activity2.dramaItem, activity2.moduleName, activity2.moduleOrder, activity2.searchKeywords, StringDecryptor.decrypt(str3, str4), ecpm)
    }

}
