/*
 * On choosing to watch a video, passes the amount to the award callback, then starts the video.
 */
package com.syvetor.drama.play

class FanliWatchCallback(
    private val view: RadarRedPacketsView,
    private val addBalance: String
) : () -> Unit {
  override fun invoke() {
    view.awardCallback?.invoke(addBalance)
    view.triggerWatchVideo()
  }
}
