/*
 * Hides the activity's loading indicator and ignores its Boolean argument.
 */
package com.syvetor.drama.play

class AdClosedHideLoadingCallback(private val activity: DramaPlayActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.hideLoading()
    }
}
