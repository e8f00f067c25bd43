package com.syvetor.drama.play

class FanliClickCallback(private val view: RadarRedPacketsView) :
    (String) -> Unit {
  override fun invoke(addBalance: String) {
    view.doubleItDialogOf.setAddBalance(addBalance)
    view.doubleItDialogOf.setCloseRunnable(FanliCloseCallback(view, addBalance))
    view.doubleItDialogOf.setWatchVideoRunnable(FanliWatchCallback(view, addBalance))

    view.progressCallback?.invoke(addBalance)
    view.pauseCirque()
    view.doubleItDialogOf.show()
  }
}
