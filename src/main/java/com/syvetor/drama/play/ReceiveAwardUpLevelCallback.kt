package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent
import unnamed.MainThreadRunner
import unnamed.UserInfo2

class ReceiveAwardUpLevelCallback(private val activity:DramaPlayActivity) : (UserInfo2.WithdrawInfo?) -> Unit {
    override fun invoke(info:UserInfo2.WithdrawInfo?) {
        if (info == null){
            EventBus.getDefault().post(BuyDoneEvent(1))
            return
        }
        //展示升级提示框
        activity.upLevelDramaDialog.closeRunnable = ReceiveAwardCloseCallback(activity)
        activity.upLevelDramaDialog.iSeeRunnable = ReceiveAwardISeeCallback(activity)
        activity.upLevelDramaDialog.refreshWithdrawInfo(info)
        // The same runnable goes to the main thread twice, once right away and again after 800 ms.
        MainThreadRunner.post(activity.upLevelDramaDialogRunnable)
        MainThreadRunner.postDelayed(activity.upLevelDramaDialogRunnable, 800L)
    }
}
