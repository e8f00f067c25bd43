/*
 * Sets the view's red-pocket image back to the big red-pocket drawable.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R

class RedPocketResetAction(private val view: RadarRedPacketsView) :
    () -> Unit {
  override fun invoke() {
    view.redPocketImage.setImageResource(R.drawable.hh_drama_detail_big_red_pocket)
  }
}
