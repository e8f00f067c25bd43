/*
 * Three-argument callback that records an ecpm-tagged popup event through trackPopupEcpm51. The
 * event uses the activity's current drama item, module name, module order and search keywords.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class DramaPlayActivityApplyRadarRedpackBeanLambda14(private val activity: DramaPlayActivity) : Lambda<Unit>(3), Function3<String?, String, Boolean, Unit> {

    override fun invoke(prdid: String?, ecpm: String, isCache: Boolean) {
        // isCache picks one of two call sites, and each builds its two labels from its own byte
        // arrays. The cached path returns early, so exactly one event is sent per call.
        if (isCache) {
            val item = this.activity.dramaItem
            val activity = this.activity
            var str = byteArrayOf()
            var str2 = byteArrayOf()
            var str3 = byteArrayOf()
            var str4 = byteArrayOf()
            // ecpm is forwarded as the string it arrived as, with no parsing.
            DramaTrackUtils.trackPopupEcpm51(item, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecryptor.decrypt(str3, str4), StringDecryptor.decrypt(str, str2), ecpm)
            return
        }
        val item2 = this.activity.dramaItem
        val activity2 = this.activity
        var str5 = byteArrayOf()
        var str6 = byteArrayOf()
        var str7 = byteArrayOf()
        var str8 = byteArrayOf()
        // Here the first label comes from str7/str8 and the second from str5/str6.
        DramaTrackUtils.trackPopupEcpm51(item2, activity2.moduleName, activity2.moduleOrder, activity2.searchKeywords, StringDecryptor.decrypt(str7, str8), StringDecryptor.decrypt(str5, str6), ecpm)
    }

}
