/*
 * Given a reward amount, points the double-it dialog's close and watch-video actions at that
 * amount, pauses the cirque and shows the dialog.
 */
package com.syvetor.drama.play

class FanliClickCallback(private val view: RadarRedPacketsView) :
    (String) -> Unit {
  override fun invoke(addBalance: String) {
    // All dialog fields are set before show() so its buttons act on this amount.
    view.doubleItDialogOf.addBalance = addBalance
    view.doubleItDialogOf.closeRunnable = FanliCloseCallback(view, addBalance)
    view.doubleItDialogOf.watchVideoRunnable = FanliWatchCallback(view, addBalance)

    view.progressCallback?.invoke(addBalance)
    view.pauseCirque()
    view.doubleItDialogOf.show()
  }
}
