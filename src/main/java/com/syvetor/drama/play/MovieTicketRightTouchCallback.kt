package com.syvetor.drama.play

import com.syvetor.drama.constant.DramaRouterPath
import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean

/** 加影票成功弹窗的按钮：展示了提现引导时去提现页，否则同关闭 */
class MovieTicketRightTouchCallback(
    private val withdrawGuideShown: Boolean,
    private val activity: DramaPlayActivity,
    private val isMatchGroup: Boolean,
    private val episode: DramaItem.Episode,
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val successMovieTicketDramaDialogRunnable: (IntArray, IntArray) -> Unit
) : (IntArray?, IntArray?) -> Unit {
    override fun invoke(ticketLocation: IntArray?, balanceLocation: IntArray?) {
        movieTicketBalanceBean.episode = episode
        activity.lastLockMovieTicketBalanceBean = movieTicketBalanceBean
        if (withdrawGuideShown) {
            activity.isWithdrawGuideTest3CurrentEpisode = episode
            activity.isWithdrawGuideTest3CurrentMovieTicketBalanceBean = movieTicketBalanceBean
            DramaRouterPath.openWithDrawPage(activity)
        } else {
            successMovieTicketDramaDialogRunnable(ticketLocation ?: IntArray(2), balanceLocation ?: IntArray(2))
        }
    }
}
