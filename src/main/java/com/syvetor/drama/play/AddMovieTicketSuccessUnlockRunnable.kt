package com.syvetor.drama.play

import com.syvetor.drama.a.style.CPOnSPage
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent

/** 解锁成功弹窗广告结束后继续播放 */
class AddMovieTicketSuccessUnlockRunnable(private val activity: DramaPlayActivity) : CPOnSPage.DramaListener(), () -> Unit {
    override fun invoke() {
        activity.hideLoading()
        EventBus.getDefault().post(BuyDoneEvent(1))
    }

    override fun onClosed() {
        super.onClosed()
        invoke()
    }

    override fun onError(error: String?) {
        super.onError(error)
        invoke()
    }
}
