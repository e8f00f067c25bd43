/*
 * Hides the activity's loading display when the presenter calls it back.
 */
package com.syvetor.drama.play

internal class DramaPlayActivityApplyRadarRedpackBean1_4_1(
    private val activity: DramaPlayActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.hideLoading()
    }
}
