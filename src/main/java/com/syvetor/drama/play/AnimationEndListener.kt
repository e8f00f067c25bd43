/*
 * Once its animator ends, writes the formatted sum of startBalance and addAmount into the view's
 * balance text.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import unnamed.DecimalMath

internal class AnimationEndListener(
        private val startBalance: String,
        private val addAmount: String,
        private val view: DoubleItRedEnvelopeView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        // This also runs after a cancel, because Animator calls onAnimationEnd after
        // onAnimationCancel.
        val balance = DecimalMath.addAndFormat(startBalance, addAmount)
        DoubleItRedEnvelopeView.getBalanceNumTextOf(view).text = balance
    }
}
