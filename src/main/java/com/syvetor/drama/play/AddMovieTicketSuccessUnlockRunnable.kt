package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent

/** 解锁成功弹窗广告结束后继续播放 */
class AddMovieTicketSuccessUnlockRunnable(private val activity: DramaPlayActivity) : () -> Unit {
    override fun invoke() {
        activity.hideLoading()
        EventBus.getDefault().post(BuyDoneEvent(1))
    }
}
