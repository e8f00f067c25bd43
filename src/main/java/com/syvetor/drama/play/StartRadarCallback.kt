/*
 * Called by the radar animation with a point and two finish actions. It loads the big radar dialog
 * with the amount and with go and close callbacks that hold those actions. It then places the
 * dialog at the point, notifies the fanli success callback, pauses the cirque and shows the
 * dialog. Go finishes without the animation and starts the video, while close finishes with it and
 * resumes the cirque.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

class StartRadarCallback(
    private val view: RadarRedPacketsView,
    private val addBalance: String,
    private val validCache: ValidCache,
    private val active: Boolean,
    private val closeFun: () -> Unit
) :
    (IntArray, () -> Unit, () -> Unit) -> Unit {
    override fun invoke(
        point: IntArray,
        endAni: () -> Unit,
        endNoAni: () -> Unit
    ) {
            // All dialog fields are set before show(); each call overwrites the callbacks stored
            // by the one before.
            view.radarBigDialogOf.addBalance = addBalance
            view.radarBigDialogOf.goRunnable = (
                StartGoCallback(
                    endNoAni,
                    view,
                    validCache,
                    active,
                    closeFun,
                    addBalance
                )
            )
            view.radarBigDialogOf.closeRunnable = (
                StartCloseCallback(
                    endAni,
                    view,
                    closeFun,
                    addBalance,
                    validCache,
                    active
                )
            )
            view.radarBigDialogOf.xy(point)

            view.fanliSuccessCallback?.invoke(addBalance, validCache.validCount.toString(), active)

            // StartCloseCallback resumes the cirque when the dialog is closed.
            view.pauseCirque()
            view.radarBigDialogOf.show()
    }
}
