/*
 * No-argument callback that sends one trackStatePopup51 event, using the activity's current drama
 * item, module name, module order and search keywords.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class DramaPlayActivityApplyProgressRedpackBeanLambda9(private val activity: DramaPlayActivity) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val item = this.activity.dramaItem
        val activity = this.activity
        var str = byteArrayOf()
        var str2 = byteArrayOf()
        var str3 = byteArrayOf()
        var str4 = byteArrayOf()
        // Two decrypted labels are passed: the first from str3/str4 and the second from str/str2.
        DramaTrackUtils.trackStatePopup51(item, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecryptor.decrypt(str3, str4), StringDecryptor.decrypt(str, str2))
    }

}
