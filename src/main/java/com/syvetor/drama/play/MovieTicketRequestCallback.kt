/*
 * Reports to the page host whether a movie ticket may be used on one episode, through up to three
 * checks. Source 5 or a lottery flag decides at once by the episode's locked state. Otherwise a
 * fetched ticket count decides.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean

/**
 * 请求当前用户是否有电影票
 */
class MovieTicketRequestCallback(
    private val presenter: DramaPlayPresenter,
    private val episode: DramaItem.Episode,
    private val movieTicketBalance: MovieTicketBalanceBean?
) : Function1<@ParameterName(name = "source") Int, Unit> {

    override fun invoke(p1: Int) {
        // Source 5 skips both DataCenter lookups and decides only from episode.locked.
        if (p1 == 5) {
            if (episode.locked) {
                presenter.pageHost?.canNotUserMovieTicket(episode)
            } else {
                presenter.pageHost?.canUserMovieTicket(episode, movieTicketBalance)
            }
        } else {
            // The user mode code is passed to hasLotteryFlag; a flagged user gets the same
            // locked-state choice as source 5.
            DataCenter.getInstance().userMode { code ->
                if (DataCenter.getInstance().hasLotteryFlag(code)) {
                    if (episode.locked) {
                        presenter.pageHost?.canNotUserMovieTicket(episode)
                    } else {
                        presenter.pageHost?.canUserMovieTicket(episode, movieTicketBalance)
                    }
                } else {
                    // Here episode.locked is not consulted; only input1 counts, with null read as
                    // 0. For example, input1 = 2 allows the ticket, while input1 = -1 or 0 refuses
                    // it.
                    DataCenter.getInstance().requestUserMovieTicket { input1, output1 ->
                        if (input1 == -1 || output1 == -1) {
                            if ((input1 ?: 0) > 0) {
                                presenter.pageHost?.canUserMovieTicket(episode, movieTicketBalance)
                            } else {
                                presenter.pageHost?.canNotUserMovieTicket(episode)
                            }
                        } else {
                            if ((input1 ?: 0) > 0) {
                                presenter.pageHost?.canUserMovieTicket(episode, movieTicketBalance)
                            } else {
                                presenter.pageHost?.canNotUserMovieTicket(episode)
                            }
                        }
                    }
                }
            }
        }
    }
}
