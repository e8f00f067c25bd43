package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.AwardInfo
import unnamed.BalanceRefreshEvent
import unnamed.DramaAnalytics
import unnamed.MainThreadRunner

/**
 * 领取红包回调
 */
class ReceiveAwardCallback(
    private val quiet:Boolean,
    private val holder:DramaMainPresenter
):((AwardInfo) -> kotlin.Unit) {
    override fun invoke(it: AwardInfo) {
        UserUtil.redPocketNewUser = false

        ComponentManager.getInstance().mainService.post { DramaAnalytics.reportRedpacketPrice(it.amount) }

        if (!quiet) {
            holder.view?.receiveAward(true, it)
        } else {
            //静默领取：延迟300ms发送事件
            MainThreadRunner.postDelayed({ EventBus.getDefault().post(BalanceRefreshEvent()) }, 300)
        }
    }

}
