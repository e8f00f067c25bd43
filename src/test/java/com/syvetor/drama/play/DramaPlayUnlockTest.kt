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
        // DramaPlayCallBack.onUnlockRequested asks DataCenter.checkNewUser, which answers once its config is loaded:
        // the hidden result keys let no request succeed. For a user who is no member, ShowAdIfNeededCallback then
        // checks the episode's ticket as the lock icon's click does:
        player.activity.checkUseMovieTicket(player.item.episodes[0])
        player.idleUntil { player.activity.unlockDramaDialog.gotoMemberRunnable != null }
        // no ticket: the video pauses and the unlock dialog gets its buttons; it shows once the user's statistics
        // come back (CanNotUserMovieTicketCallback)
        assertEquals(listOf(0), player.buyDone)
        assertTrue(player.activity.unlockDramaDialog.gotoMemberRunnable is CanNotUserMovieTicketBuyDoneListener)
    }
}
