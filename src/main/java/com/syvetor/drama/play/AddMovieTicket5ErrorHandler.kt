/*
 * Error callback for a ticket request. It first reports false to the caller's callback, then shows
 * the message on the play activity with the current index and the episode at unLockCurrent. If no
 * activity is attached, only the callback runs.
 */
package com.syvetor.drama.play

import unnamed.DramaItem

class AddMovieTicket5ErrorHandler(
    private val dramaItem: DramaItem,
    private val unLockCurrent: Int,
    private val addMovieTicketCallBack: (success: Boolean) -> Unit,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (String) -> Unit {
    override fun invoke(errorMsg: String) {
        val episode = dramaItem.getEpisode(unLockCurrent)
        addMovieTicketCallBack.invoke(false)
        presenter.dramaPlayActivity?.addMovieTicketError(
            errorMsg, current,
            episode
        )
    }
}
