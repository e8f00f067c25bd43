package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.BuyDoneEvent

/** 领取影票弹窗的关闭：余额飞入后继续播放 */
class ReceiveAwardTicketLeftCallback(
    private val activity: DramaPlayActivity,
    private val startWithdrawCash: Ref.BooleanRef,
    private val showDialog: Ref.BooleanRef,
    private val startWithdrawPage: Ref.BooleanRef,
    private val anim: (IntArray?, IntArray?) -> Unit
) : (IntArray?, IntArray?) -> Unit {
    override fun invoke(startLocation: IntArray?, targetLocation: IntArray?) {
        anim.invoke(startLocation, targetLocation)
        EventBus.getDefault().post(BuyDoneEvent(1))
    }
}
