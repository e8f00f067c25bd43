package com.syvetor.drama.play

import com.syvetor.drama.constant.DramaRouterPath
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean

/** 升级弹窗的“我知道了”：可提现时去提现页，否则继续播放并用影票解锁本集 */
class AddMovieTicketSuccessISeeRunnable(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.Episode,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : (Boolean) -> Unit {
    override fun invoke(gotoWithdrawPage: Boolean) {
        if (gotoWithdrawPage) {
            activity.isWithdrawGuideTest3CurrentEpisode = episode
            activity.isWithdrawGuideTest3CurrentMovieTicketBalanceBean = movieTicketBalanceBean
            DramaRouterPath.openWithDrawPage(activity)
        } else {
            EventBus.getDefault().post(BuyDoneEvent(1))
            activity.presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
        }
    }
}
