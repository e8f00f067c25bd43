package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean

/** 升级弹窗关闭：继续播放并用影票解锁本集 */
class AddMovieTicketSuccessCloseRunnable(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: MovieTicketBalanceBean,
    private val episode: DramaItem.Episode
) : (Boolean) -> Unit {
    override fun invoke(gotoWithdrawPage: Boolean) {
        EventBus.getDefault().post(BuyDoneEvent(1))
        activity.presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
    }
}
