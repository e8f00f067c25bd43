package com.syvetor.drama.play

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DramaPlayUnlockTest {
    @Test
    fun aLockedEpisodeReachesTheUnlockDialog() {
        val player = PlayerStart()
        // the content widget asks for the reward ad of a locked episode (onRewardAdReady)
        player.listener.onUnlockRequested(player.item.episodes[0])
        player.idleUntil { player.activity.unlockDramaDialog.gotoMemberRunnable != null }
        // no ticket: the video pauses and the unlock dialog gets its buttons; it shows once the user's statistics
        // come back (CanNotUserMovieTicketCallback), which no server answers here
        assertEquals(listOf(0), player.buyDone)
        assertTrue(player.activity.unlockDramaDialog.gotoMemberRunnable is CanNotUserMovieTicketBuyDoneListener)
    }
}
