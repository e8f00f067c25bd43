/*
 * Supplies a Runnable that reports the activity and then stops if the activity is destroyed.
 * Otherwise it records a popup tracking event with the activity's drama and module context, posts
 * a BuyDoneEvent and shows the level-up dialog.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus

import unnamed.ActivityReporter
import unnamed.BuyDoneEvent
import kotlin.jvm.functions.Function0
import unnamed.DramaTrackUtils
import unnamed.StringDecryptor

class UpLevelDramaDialogRunnableFactory(private val activity: DramaPlayActivity) : Function0<Runnable> {
    override operator fun invoke(): Runnable {
        return Runnable {
            ActivityReporter.report(activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // The report above runs even for a destroyed activity. Stopping here prevents showing
            // a dialog on a window that no longer exists.
            if (activity.isDestroyed) {
                return@Runnable
            }
            // These values are read when the Runnable runs, not when it is created.
            val dramaItem = activity.dramaItem
            val moduleName = activity.moduleName
            val moduleOrder = activity.moduleOrder
            val searchKeywords = activity.searchKeywords
            DramaTrackUtils.trackPopup50(dramaItem, moduleName, moduleOrder, searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // The event is posted on the default bus before the dialog is shown.
            EventBus.getDefault().post(BuyDoneEvent(0))
            activity.upLevelDramaDialog.show()
        }
    }
}
