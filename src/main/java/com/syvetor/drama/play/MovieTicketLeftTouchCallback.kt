package com.syvetor.drama.play

import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean

/** 加影票成功弹窗的关闭：影票飞到顶部栏，记下本集待解锁 */
class MovieTicketLeftTouchCallback(
    private val activity: DramaPlayActivity,
    private val isMatchGroup: Boolean,
    private val withdrawGuideShown: Boolean,
    private val episode: DramaItem.Episode,
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val successMovieTicketDramaDialogRunnable: (IntArray, IntArray) -> Unit
) : (IntArray?, IntArray?) -> Unit {
    override fun invoke(ticketLocation: IntArray?, balanceLocation: IntArray?) {
        movieTicketBalanceBean.episode = episode
        activity.lastLockMovieTicketBalanceBean = movieTicketBalanceBean
        successMovieTicketDramaDialogRunnable(ticketLocation ?: IntArray(2), balanceLocation ?: IntArray(2))
    }
}
