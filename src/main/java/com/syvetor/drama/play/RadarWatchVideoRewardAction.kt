/*
 * Same as RadarWatchVideoEndAction except that it fires dismissCallback; a null callback is
 * skipped before the double-it success shows.
 */
package com.syvetor.drama.play

internal class RadarWatchVideoRewardAction(private val radarView: RadarRedPacketsView, private val addBalance: String) : (IntArray?) -> Unit {
    override fun invoke(ids: IntArray?) {
        radarView.dismissCallback?.invoke()
        RadarRedPacketsView.showDoubleItSuccessOf(radarView, ids, addBalance)
    }
}
