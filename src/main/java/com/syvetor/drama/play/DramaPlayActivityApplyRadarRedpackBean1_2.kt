/*
 * Asks the activity's presenter, cast to DramaPlayPresenter, to run queryEarnProgressRedEnvelope
 * when invoked.
 */
package com.syvetor.drama.play

internal class DramaPlayActivityApplyRadarRedpackBean1_2(
    private val activity: DramaPlayActivity
) : Function0<Unit> {
    override fun invoke() {
        (activity.presenter as DramaPlayPresenter).queryEarnProgressRedEnvelope()
    }
}
