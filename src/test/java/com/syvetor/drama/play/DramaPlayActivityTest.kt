package com.syvetor.drama.play

import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.DebugHost
import com.syvetor.drama.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.RadarRedPacket

@RunWith(RobolectricTestRunner::class)
class DramaPlayActivityTest {
    @Test
    fun aTapOnAPausedVideoTakesThePausePath() {
        val player = PlayerStart()
        player.listener.onPriceChanged(2) // onVideoPaused
        player.listener.onRetry() // the play view's tap action
        assertEquals(listOf(0), player.buyDone)
    }

    @Test
    fun theRadarRedPacketAsksThePlayerForItsVideo() {
        val player = PlayerStart()
        player.activity.applyRadarRedpackBean(RadarRedPacket())
        DebugHost.idleUntil()
        val radar = player.activity.findViewById<RadarRedPacketsView>(R.id.large_rebate_model)
        radar.triggerWatchVideo() // the packet's watch-video button
        player.idleUntil { ShadowDialog.getLatestDialog() is LoadingV2Dialog }
        // the player's fetch callback (DramaPlayActivityApplyRadarRedpackBean1_4) shows its loading while the
        // red-envelope ad is asked for
        assertTrue(ShadowDialog.getLatestDialog() is LoadingV2Dialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
