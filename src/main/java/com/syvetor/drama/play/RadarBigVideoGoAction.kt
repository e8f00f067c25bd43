/*
 * Set as the dialog's goRunnable by RadarBigVideoResultAction, it differs from
 * RadarBigVideoCloseAction only in reporting through cancelCallback; addBalance is the award
 * number that action received.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

internal class RadarBigVideoGoAction(private val radarView: RadarRedPacketsView,
                                     private val validCache: ValidCache,
                                     private val active: Boolean,
                                     private val showRadarRedPacketsDialogCloseFun: () -> Unit,
                                     private val addBalance: String) : (IntArray?) -> Unit {
    override fun invoke(ids: IntArray?) {
        // Skipped when cancelCallback is null; the close function and the success display still
        // run.
        radarView.cancelCallback?.invoke(validCache.cacheId.toString(), active)
        showRadarRedPacketsDialogCloseFun.invoke()
        RadarRedPacketsView.showDoubleItSuccessOf(radarView, ids, addBalance)
    }
}
