/*
 * Takes a number of award tickets and asks DataCenter for the user's ticket counts. It then sends
 * a bean holding the award, the counts and the drama item to the activity's
 * addMovieTicketByOverSuccess, together with current.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean

class AddMovieTicketByOverAction(
    private val dramaItem: DramaItem,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (Int) -> Unit {
    override fun invoke(awardMovieTicket: Int) {
        DataCenter.getInstance().requestUserMovieTicket { remaining, total ->
            val mMovieTicketBalanceBean = MovieTicketBalanceBean()
            mMovieTicketBalanceBean.awardMovieTicket = awardMovieTicket
            // Missing counts become 0. For example, remaining null and total 5 give remaining 0
            // and total 5.0, because total is stored as a Double.
            mMovieTicketBalanceBean.remaining = remaining ?: 0
            mMovieTicketBalanceBean.total = (total ?: 0).toDouble()
            mMovieTicketBalanceBean.dramaItem = dramaItem
            presenter.dramaPlayActivity?.addMovieTicketByOverSuccess(mMovieTicketBalanceBean, current)
        }
    }
}
