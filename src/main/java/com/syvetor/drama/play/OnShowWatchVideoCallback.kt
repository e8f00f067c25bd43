package com.syvetor.drama.play

class OnShowWatchVideoCallback(
        private val view: DoubleItRedEnvelopeView,
        private val addBalance: String
): (IntArray?) -> Unit {
    override fun invoke(ivRedPocketPosition: IntArray?) {
        view.onShowCallback?.invoke()
        invokeDoubleItSuccessRedEnvelopeViewDone(view, ivRedPocketPosition, addBalance)
    }
}
