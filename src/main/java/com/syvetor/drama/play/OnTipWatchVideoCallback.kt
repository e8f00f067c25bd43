/*
 * Given the red pocket position, runs the view's tip callback first, then the companion's
 * success-done helper with the view, that position and addBalance.
 */
package com.syvetor.drama.play

import com.syvetor.drama.play.DoubleItRedEnvelopeView.Companion.invokeDoubleItSuccessRedEnvelopeViewDone

class OnTipWatchVideoCallback(
        private val view: DoubleItRedEnvelopeView,
        private val addBalance: String
): (IntArray?) -> Unit {
    override fun invoke(ivRedPocketPosition: IntArray?) {
        view.getOnTipCallback()?.invoke()
        invokeDoubleItSuccessRedEnvelopeViewDone(view, ivRedPocketPosition, addBalance)
    }
}
