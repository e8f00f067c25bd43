/*
 * Success callback for a ticket request. It attaches the drama item to the bean, reports true to
 * the caller's callback, then gives the bean, the current index and the episode at unLockCurrent
 * to the play activity, if attached.
 */
package com.syvetor.drama.play

import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean

class AddMovieTicketSuccessHandler(
    private val dramaItem: DramaItem,
    private val unLockCurrent: Int,
    private val addMovieTicketCallBack: (success: Boolean) -> Unit,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (MovieTicketBalanceBean) -> Unit {
    override fun invoke(movieTicket: MovieTicketBalanceBean) {
        movieTicket.dramaItem = dramaItem
        val episode = dramaItem.getEpisode(unLockCurrent)
        addMovieTicketCallBack.invoke(true)
        presenter.dramaPlayActivity?.addMovieTicketSuccess(movieTicket, current, episode)
    }
}
