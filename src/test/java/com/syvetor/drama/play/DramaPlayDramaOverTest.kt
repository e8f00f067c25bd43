package com.syvetor.drama.play

import com.syvetor.drama.DebugHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MovieTicketBalanceBean

@RunWith(RobolectricTestRunner::class)
class DramaPlayDramaOverTest {
    @Test
    fun theLastEpisodeShowsTheDramaOverDialog() {
        val player = PlayerStart()
        player.listener.onDramaItemChanged(player.item) // onDramaChanged after the last episode
        DebugHost.idleUntil { player.activity.dramaOverDramaDialog.isShowing }
        assertTrue(player.activity.dramaOverDramaDialog.isShowing)
    }

    @Test
    fun aTicketAddedAtTheDramasEndShowsTheTicketSuccessDialog() {
        val player = PlayerStart()
        val balance = MovieTicketBalanceBean().apply { ticketCount = 1; dramaItem = player.item }
        player.activity.addMovieTicketByOverSuccess(balance, 1) // as AddMovieTicketByOverAction does
        // the ticket balance request ends on its error path (nothing answers): no open video, so the success dialog
        player.idleUntil { player.activity.successMovieTicketDramaDialog?.isShowing == true }
        assertTrue(player.activity.successMovieTicketDramaDialog!!.isShowing)
        assertTrue(balance.showSuccess)
    }
}
