/*
 * Success callback for a ticket request. It fills in the bean's remark and drama item, reports
 * true to the caller's callback, and then hands the bean, the current index and the episode at
 * unLockCurrent to the play activity, if one is attached.
 */
package com.syvetor.drama.play

import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean
import unnamed.StringDecryptor

class AddMovieTicket5SuccessHandler(
    private val dramaItem: DramaItem,
    private val unLockCurrent: Int,
    private val addMovieTicketCallBack: (success: Boolean) -> Unit,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (MovieTicketBalanceBean) -> Unit {
    override fun invoke(movieTicket: MovieTicketBalanceBean) {
        // Whatever remark the response carried is overwritten here before the bean is passed on.
        movieTicket.remark = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        movieTicket.dramaItem = dramaItem
        val episode = dramaItem.getEpisode(unLockCurrent)
        addMovieTicketCallBack.invoke(true)
        presenter.dramaPlayActivity?.addMovieTicketSuccess(movieTicket, current, episode)
    }
}
