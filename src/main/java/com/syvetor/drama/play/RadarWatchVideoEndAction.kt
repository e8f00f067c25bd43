/*
 * On video end, fires the optional endCallback, then shows the double-it success with ids and
 * addBalance.
 */
package com.syvetor.drama.play

internal class RadarWatchVideoEndAction(private val radarView: RadarRedPacketsView, private val addBalance: String) : (IntArray?) -> Unit {
    override fun invoke(ids: IntArray?) {
        radarView.endCallback?.invoke()
        RadarRedPacketsView.showDoubleItSuccessOf(radarView, ids, addBalance)
    }
}
