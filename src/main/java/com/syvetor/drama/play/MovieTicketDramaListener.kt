/*
 * Reacts to the outcomes of a CPOnSPage drama flow for one episode. Success, error and selection
 * each post BuyDoneEvent(1) and then ask the presenter to request the user's movie ticket again
 * with the same episode and bean. Dismiss and error also hide the activity's loading indicator.
 */
package com.syvetor.drama.play

import com.syvetor.drama.a.style.CPOnSPage
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.IdNameEntry
import unnamed.MovieTicketBalanceBean

class MovieTicketDramaListener(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.Episode,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : CPOnSPage.DramaListener() {
    
    override fun onDismiss() {
        super.onDismiss()
        activity.hideLoading()
    }

    override fun onSuccess() {
        super.onSuccess()
        EventBus.getDefault().post(BuyDoneEvent(1))
        val presenter = activity.presenter as DramaPlayPresenter
        presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
    }

    /**
     * An error is treated like success for the ticket request, and loading is hidden first.
     */
    override fun onError(msg: String?) {
        super.onError(msg)
        activity.hideLoading()
        EventBus.getDefault().post(BuyDoneEvent(1))
        val presenter = activity.presenter as DramaPlayPresenter
        presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
    }

    /**
     * Unlike onError, selection leaves the loading indicator as it is.
     */
    override fun onSelect(name: IdNameEntry?) {
        super.onSelect(name)
        EventBus.getDefault().post(BuyDoneEvent(1))
        val presenter = activity.presenter as DramaPlayPresenter
        presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
    }
}
