package com.syvetor.drama.play

import com.syvetor.drama.a.style.CPOnSPage
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.DramaItem
import unnamed.MovieTicketBalanceBean

/** 加影票成功后的弹窗广告：结束（关闭或失败）后继续播放并用影票解锁本集 */
class AddMovieTicketSuccessDialogCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.Episode,
    private val movieTicketBalanceBean: MovieTicketBalanceBean
) : CPOnSPage.DramaListener() {

    override fun onLoaded() {
        super.onLoaded()
        activity.hideLoading()
    }

    override fun onClose() {
        super.onClose()
        done()
    }

    override fun onFailed(error: String?) {
        super.onFailed(error)
        done()
    }

    private fun done() {
        activity.hideLoading()
        EventBus.getDefault().post(BuyDoneEvent(1))
        activity.presenter.requestUserMovieTicket(episode, movieTicketBalanceBean)
    }
}
