package com.syvetor.drama.play

import com.syvetor.drama.constant.DramaRouterPath
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent

/** 领取影票弹窗的按钮：余额飞入后去提现，或下次可用影票时去提现，否则继续播放 */
class ReceiveAwardTicketRightCallback(
    private val activity: DramaPlayActivity,
    private val startWithdrawCash: Ref.BooleanRef,
    private val showDialog: Ref.BooleanRef,
    private val startWithdrawPage: Ref.BooleanRef,
    private val anim: (IntArray?, IntArray?) -> Unit
) : (IntArray?, IntArray?) -> Unit {
    override fun invoke(startLocation: IntArray?, targetLocation: IntArray?) {
        anim.invoke(startLocation, targetLocation)
        if (startWithdrawCash.element || startWithdrawPage.element) {
            DramaRouterPath.openWithDrawPage(activity)
        } else if (showDialog.element) {
            activity.whenCanUserMovieTicketGotoWithdrawPage = true
            EventBus.getDefault().post(BuyDoneEvent(1))
        } else {
            EventBus.getDefault().post(BuyDoneEvent(1))
        }
    }
}
