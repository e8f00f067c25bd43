package com.syvetor.drama.play

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RedPacketViewsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun theRadarScanRunsAgainEachInterval() {
        val center = RadarRedPacketsCenter.INSTANCE
        center.stopWatchBigVideo()
        var scans = 0
        center.scanResultCallback = { scans++ }
        center.startScanRedPacked()
        ShadowLooper.idleMainLooper()
        for (interval in 1..2) {
            val before = scans
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
            assertTrue("scan $interval", scans > before)
        }
    }

    @Test
    fun aCancelledCountdownDoesNotEndAsIfItHadRunOut() {
        val cirque = DoubleItRedEnvelopeCirqueView(activity)
        var ended = 0
        cirque.playAnimation(5, 0, {}, { ended++ })
        cirque.cancelAnimation()
        assertEquals(0, ended)
    }
}
