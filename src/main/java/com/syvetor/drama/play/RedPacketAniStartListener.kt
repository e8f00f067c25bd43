/*
 * Defers the red packet sequence until its animator starts. At onAnimationStart it hands action
 * the stored ids and two callbacks: a RedPacketTranslateAction built from the four stored
 * translations, and a RedPacketResetAction. Both are built fresh on each start and share radarView
 * and showRadarRedPacket.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class RedPacketAniStartListener(private val action: (IntArray?, () -> Unit, () -> Unit) -> Unit,
                                         private val ids: IntArray?,
                                         private val radarView: RadarRedPacketsView,
                                         private val ivRedPocketTempAniEndTranslationX: Float,
                                         private val ivRedPocketTempAniStartTranslationX: Float,
                                         private val ivRedPocketTempAniEndTranslationY: Float,
                                         private val ivRedPocketTempAniStartTranslationY: Float,
                                         private val showRadarRedPacket: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        // End values are passed before start values in both axes, matching
        // RedPacketTranslateAction's parameter order, which animates from end back to start.
        action.invoke(ids, RedPacketTranslateAction(radarView, ivRedPocketTempAniEndTranslationX, ivRedPocketTempAniStartTranslationX, ivRedPocketTempAniEndTranslationY, ivRedPocketTempAniStartTranslationY, showRadarRedPacket), RedPacketResetAction(showRadarRedPacket, radarView))
    }
}
