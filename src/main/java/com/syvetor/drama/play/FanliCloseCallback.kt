/*
 * When the double-it dialog closes, resumes the cirque and passes the amount to the balance
 * callback.
 */
package com.syvetor.drama.play

class FanliCloseCallback(
    private val view: RadarRedPacketsView,
    private val addBalance: String
) : () -> Unit {
  override fun invoke() {
    view.resumeCirque()
    view.balanceCallback?.invoke(addBalance)
  }
}
