/*
 * Adapts a Kotlin lambda to an animator listener; the lambda runs on end, including after a
 * cancelled animation ends.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndRunnableListener(private val myRunnable: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        myRunnable.invoke()
    }
}
