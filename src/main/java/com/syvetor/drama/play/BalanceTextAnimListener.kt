/*
 * When an animation ends, sets the balance text to the sum of two amount strings.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import unnamed.DecimalMath

class BalanceTextAnimListener(private val first: String, private val second: String, private val view: RadarRedPacketsView): AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            // Runs only at the end, so the text changes once, e.g. "10.2" and "0.3" give 10.5 as
            // formatted by DecimalMath.
            val result = DecimalMath.addAndFormat(first, second)
            view.tvBalanceNumOf.text = result
        }
    }
