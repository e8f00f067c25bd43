package com.syvetor.drama.play

import android.os.SystemClock
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.DebugHost
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.RadarRedPacket
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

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

    @Test
    fun theEarnProgressQueryGoesToTheServer() {
        val requests = AtomicInteger()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            requests.incrementAndGet()
            ex.sendResponseHeaders(200, 2)
            ex.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        val player = PlayerStart()
        player.idleUntil { false } // the start's requests end on the port where nothing answers
        DebugHost.use("http://127.0.0.1:${server.address.port}/")
        // the user's config counts as freshly loaded: the server is asked only for the earn progress
        DataCenter.setCacheDuration(DataCenter.getInstance(), SystemClock.elapsedRealtime())
        // after the operate mode, DataCenter.requestEarnProgress; its answer (null: the hidden result keys let no answer
        // succeed) goes to QueryEarnProgressRedEnvelopeCallback
        player.activity.presenter.queryEarnProgressRedEnvelope()
        player.idleUntil { requests.get() > 0 }
        server.stop(0)
        assertEquals(1, requests.get())
    }
}
