/*
 * Given a reward amount, starts the radar animation with a callback that opens the big radar
 * dialog and an action that resets the red-pocket image.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

class StartDialogCallback(
    private val view: RadarRedPacketsView,
    private val active: Boolean,
    private val validCache: ValidCache,
    private val closeFun: () -> Unit) : (String) -> Unit {
  override fun invoke(addBalance: String) {
    // The first argument is the inverse of active: false when active is true.
    view.triggerRadarAnimation(
        !active,
        StartRadarCallback(view, addBalance, validCache, active, closeFun),
        RedPocketResetAction(view)
    )
  }
}
