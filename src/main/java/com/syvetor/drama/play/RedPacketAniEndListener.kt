/*
 * After an animation ends, hides the red-pocket image, then runs the given end callback.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class RedPacketAniEndListener(
    private val view: RadarRedPacketsView,
    private val endCallback: () -> Unit
) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator?) {
    super.onAnimationEnd(animation)
    // INVISIBLE keeps the image's layout space; nothing happens here if redPocketImageOf is null.
    view.redPocketImageOf?.visibility = View.INVISIBLE
    endCallback.invoke()
  }
}
