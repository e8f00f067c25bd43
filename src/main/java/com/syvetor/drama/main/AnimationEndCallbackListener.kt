/*
 * Wraps a no-argument callback as an animator listener that runs it once each time the animation
 * ends.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndCallbackListener(private val myCallback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        myCallback.invoke()
    }
}
