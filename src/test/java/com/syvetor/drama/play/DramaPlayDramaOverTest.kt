package com.syvetor.drama.play

import com.syvetor.drama.DebugHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DramaPlayDramaOverTest {
    @Test
    fun theLastEpisodeShowsTheDramaOverDialog() {
        val player = PlayerStart()
        player.listener.onDramaItemChanged(player.item) // onDramaChanged after the last episode
        DebugHost.idleUntil { player.activity.dramaOverDramaDialog.isShowing }
        assertTrue(player.activity.dramaOverDramaDialog.isShowing)
    }
}
