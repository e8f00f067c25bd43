/*
 * Given the red pocket position, runs the view's show callback first, then the companion's
 * success-done helper with the view, that position and addBalance.
 */
package com.syvetor.drama.play

import com.syvetor.drama.play.DoubleItRedEnvelopeView.Companion.invokeDoubleItSuccessRedEnvelopeViewDone

class OnShowWatchVideoCallback(
        private val view: DoubleItRedEnvelopeView,
        private val addBalance: String
): (IntArray?) -> Unit {
    override fun invoke(ivRedPocketPosition: IntArray?) {
        view.getOnShowCallback()?.invoke()
        invokeDoubleItSuccessRedEnvelopeViewDone(view, ivRedPocketPosition, addBalance)
    }
}
