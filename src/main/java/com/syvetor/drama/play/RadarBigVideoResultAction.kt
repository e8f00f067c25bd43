/*
 * Routes a big-video award result two ways: a null amount posts a LabelCount event, runs the close
 * function and resumes the cirque. A non-null amount is stored on the fanli success dialog, close
 * and go actions are wired to it, success is reported, and the view is paused before the dialog
 * shows.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import org.greenrobot.eventbus.EventBus
import unnamed.LabelCount
import unnamed.StringDecryptor

internal class RadarBigVideoResultAction(private val showRadarRedPacketsDialogCloseFun: () -> Unit, private val radarView: RadarRedPacketsView, private val validCache: ValidCache, private val active: Boolean) : (String?) -> Unit {
    override fun invoke(awardNumber: String?) {
        // Null means no award; count -1 is posted so LabelCount subscribers react before the view
        // resumes.
        if (awardNumber == null) {
            EventBus.getDefault().post(LabelCount().apply {
                count = -1
                label = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            })
            showRadarRedPacketsDialogCloseFun.invoke()
            RadarRedPacketsView.resumeCirque(radarView)
            return
        }
        RadarRedPacketsView.getFanliSuccessDialogOf(radarView).awardNumber = awardNumber
        // Both actions get awardNumber as addBalance, so the later double-it display shows this
        // same amount.
        RadarRedPacketsView.getFanliSuccessDialogOf(radarView).closeRunnable = RadarBigVideoCloseAction(radarView, validCache, active, showRadarRedPacketsDialogCloseFun, awardNumber)
        RadarRedPacketsView.getFanliSuccessDialogOf(radarView).goRunnable = RadarBigVideoGoAction(radarView, validCache, active, showRadarRedPacketsDialogCloseFun, awardNumber)
        radarView.successCallback?.invoke(validCache.cacheId.toString(), active)
        RadarRedPacketsView.pauseCirque(radarView)
        RadarRedPacketsView.getFanliSuccessDialogOf(radarView).show()
    }
}
