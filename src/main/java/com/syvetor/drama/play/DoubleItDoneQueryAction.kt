/*
 * Asks the activity's presenter to query the earn-progress red envelope.
 */
package com.syvetor.drama.play

class DoubleItDoneQueryAction(val activity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.queryEarnProgressRedEnvelope()
    }
}
