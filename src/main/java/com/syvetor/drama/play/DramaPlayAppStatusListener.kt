/*
 * Listens for app status changes for the drama play activity. Going to the background sends a
 * quit-tracking call built from the activity's current drama item, module name, module order and
 * search keywords. Coming to the foreground does nothing.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.blankj.utilcode.util.Utils
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class DramaPlayAppStatusListener( private val activity: DramaPlayActivity):
    Utils.OnAppStatusChangedListener {
    override fun onForeground(activity: Activity?) {

    }

    override fun onBackground(activity: Activity?) {
        // The qualifier this.activity is needed because the parameter also named activity shadows
        // the constructor property, and the passed Activity is ignored.
        DramaTrackUtils.trackQuit52(
            this.activity.dramaItem,
            this.activity.moduleName,
            this.activity.moduleOrder,
            this.activity.searchKeywords,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
    }
}
