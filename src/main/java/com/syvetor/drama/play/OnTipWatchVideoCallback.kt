package com.syvetor.drama.play

class OnTipWatchVideoCallback(
        private val view: DoubleItRedEnvelopeView,
        private val addBalance: String
): (IntArray?) -> Unit {
    override fun invoke(ivRedPocketPosition: IntArray?) {
        view.onTipCallback?.invoke()
        invokeDoubleItSuccessRedEnvelopeViewDone(view, ivRedPocketPosition, addBalance)
    }
}
