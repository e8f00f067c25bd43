/*
 * Given the user's balance, requests the drama's unlock details from DataCenter and sends the
 * result to the play activity. A ticket bean goes to addMovieTicketSuccess and an error message
 * goes to addMovieTicketError, both with current and the episode at unLockCurrent. No success or
 * failure flag is reported to any other callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import unnamed.DramaDetailRequest
import unnamed.DramaItem
import unnamed.UserInfo2

class AddMovieTicketAction(
    private val dramaItem: DramaItem,
    private val presenter: DramaPlayPresenter,
    private val unLockCurrent: Int,
    private val current: Int
) : (UserInfo2.BalanceInfo) -> Unit {
    override fun invoke(balance: UserInfo2.BalanceInfo) {
        DataCenter.getInstance().fetchDrama(dramaItem, DramaDetailRequest().apply {
            // This runs inside apply while the request is being built, so the balance update
            // happens before fetchDrama is called, and only in operate mode.
            if (OperateModeUtil.getInstance().isOperateMode()) {
                presenter.updateBalance(balance.balance)
            }
            dramaId = dramaItem.heatNum.toString()
            unlockIndex = unLockCurrent
            // A drama with no episode list sends a count of 0; a list of 12 episodes sends 12.
            episodeCount = dramaItem.episodes?.size ?: 0
        }, { movieTicket ->
            movieTicket.dramaItem = dramaItem
            val episode = dramaItem.getEpisode(unLockCurrent)
            presenter.dramaPlayActivity?.addMovieTicketSuccess(
                movieTicket,
                current,
                episode
            )
        }, { msg ->
            val episode = dramaItem.getEpisode(unLockCurrent)
            presenter.dramaPlayActivity?.addMovieTicketError(
                msg, current, episode
            )
        })
    }
}
